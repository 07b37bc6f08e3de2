/*
 * Drives paging for the search results list: load-more advances currentPage and requests that page
 * with loadMore true, refresh resets currentPage to 0 and requests it with loadMore false; both
 * ask for 20 items.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import com.d.lib.pulllayout.Refreshable;

class PeripherySearchResultRefreshListener implements Refreshable.OnRefreshListener {
    final PeripherySearchResultFragment resultFragment;

    PeripherySearchResultRefreshListener(PeripherySearchResultFragment fragment) {
        resultFragment = fragment;
    }

    @Override
    public void onLoadMore() {
        // Example: after a refresh sets page 0, two load-mores request pages 1 and 2.
        resultFragment.currentPage = 1 + resultFragment.currentPage;
        resultFragment.loadPage("", 1, resultFragment.currentPage, 20, true);
    }

    @Override
    public void onRefresh() {
        resultFragment.currentPage = 0;
        resultFragment.loadPage("", 1, resultFragment.currentPage, 20, false);
    }
}
