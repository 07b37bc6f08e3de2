/*
 * Handles pull gestures for the activities list: a pull-down re-requests activities with the
 * fragment's current sort type, and a pull-up never pages but shows a fixed toast and closes the
 * spinner.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.pulllayout.Refreshable;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ActivitiesRefreshListener implements Refreshable.OnRefreshListener {

  final CommunityMeActivitiesTimeFragment fragment;

  ActivitiesRefreshListener(CommunityMeActivitiesTimeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    ToastUtil.showToast("暂无更多");
    fragment.refreshLayout.loadMoreSuccess();
  }

  @Override
  public void onRefresh() {
    fragment.requestActivities(fragment.sortType);
  }
}
