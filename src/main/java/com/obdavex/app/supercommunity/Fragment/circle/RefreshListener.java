/*
 * Maps pull-layout gestures to the list fragment: refresh reloads page one, and load-more fetches
 * the next page while hasMore holds.
 */
package com.obdavex.app.supercommunity.Fragment.circle;

import com.d.lib.pulllayout.Refreshable;

class RefreshListener implements Refreshable.OnRefreshListener {

    final CircleClassifyListFragment fragment;

    RefreshListener(CircleClassifyListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Without more pages, loadMoreSuccess ends the load-more indicator without a request.
        if (fragment.hasMore) fragment.loadNextPage();
        else fragment.refreshLayout.loadMoreSuccess();
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }
}
