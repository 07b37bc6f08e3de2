/*
 * Routes pull-layout gestures to the life fragment: a pull-down refreshes the list, and a pull-up
 * loads the next page only while loadEnabled is set.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import com.d.lib.pulllayout.Refreshable;

class LifeRefreshListener implements Refreshable.OnRefreshListener {

  final CommunityLifeFragment fragment;

  LifeRefreshListener(CommunityLifeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMore() {
    // With paging off, the spinner is closed at once so the pull-up does not stay open.
    if (!fragment.loadEnabled) {
      if (fragment.pullLayout != null) {
        fragment.pullLayout.loadMoreSuccess();
        return;
      }
      return;
    }
    fragment.loadLifeData(fragment.pullLayout);
  }

  @Override
  public void onRefresh() {
    fragment.refreshLifeList(fragment.pullLayout);
    fragment.firstItemPending = true;
  }
}
