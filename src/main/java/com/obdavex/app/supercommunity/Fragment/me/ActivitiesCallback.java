/*
 * Loads the activity list into the me-activities fragment, replacing rather than appending,
 * because the old list is cleared before the new items are added. Every path shown ends the
 * refresh spinner with refreshSuccess, including the error path.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.goplay.MainActivitiesBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ActivitiesCallback extends Callback2<MainActivitiesBean> {

  final CommunityMeActivitiesTimeFragment fragment;

  ActivitiesCallback(CommunityMeActivitiesTimeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(MainActivitiesBean data) {
    // A null body finishes the refresh spinner and returns early.
    if (data.getData() == null) {
      fragment.refreshLayout.refreshSuccess();
      return;
    }
    fragment.activities.clear();
    fragment.addActivities(data.getData());
    fragment.adapter.notifyDataSetChanged();
    fragment.refreshLayout.refreshSuccess();
    // An empty list shows the empty view and a non-empty one hides it; onError also shows it.
    if (data.getData().size() == 0) {
      fragment.showEmptyViewByNetwork();
    } else {
      fragment.hideEmptyViews();
    }
  }

  @Override
  public void onError(String code, String msg) {
    ToastUtil.showToast(code);
    fragment.refreshLayout.refreshSuccess();
    fragment.showEmptyViewByNetwork();
  }
}
