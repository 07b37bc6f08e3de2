/*
 * Connects the pull layout to the service fragment: load-more gestures ask for the next page, and
 * pulling down calls refreshData.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.d.lib.pulllayout.Refreshable;

class ServiceRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchResultServiceFragment fragment;

    ServiceRefreshListener(CommunitySearchResultServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadNextPage();
    }

    @Override
    public void onRefresh() {
        this.fragment.refreshData();
    }
}
