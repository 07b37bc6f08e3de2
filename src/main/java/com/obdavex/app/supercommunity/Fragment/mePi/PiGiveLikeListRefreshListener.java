/*
 * Routes the pull layout's gestures to the give-like fragment. Pulling down calls refreshData to
 * reload, and reaching the bottom calls loadMoreData for the next page.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.d.lib.pulllayout.Refreshable;

class PiGiveLikeListRefreshListener implements Refreshable.OnRefreshListener {

    final PiGiveLikeListFragment fragment;

    PiGiveLikeListRefreshListener(PiGiveLikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMoreData();
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshData();
    }
}
