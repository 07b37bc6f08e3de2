/*
 * Routes the pull layout's gestures to the content list fragment. Pulling down calls
 * requestFirstPage to reload from the start, and reaching the bottom calls loadMore to fetch the
 * next page.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.d.lib.pulllayout.Refreshable;

class PiContentListRefreshListener implements Refreshable.OnRefreshListener {

    final PiContentListFragment fragment;

    PiContentListRefreshListener(PiContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadMore();
    }

    @Override
    public void onRefresh() {
        this.fragment.requestFirstPage();
    }
}
