/*
 * Bridges the pull layout's gestures to the commodity fragment: pulling past the end asks for the
 * next page, and pulling down reloads the first page.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.d.lib.pulllayout.Refreshable;

class CommodityRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchResultCommodityFragment fragment;

    CommodityRefreshListener(CommunitySearchResultCommodityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        this.fragment.loadNextPage();
    }

    @Override
    public void onRefresh() {
        this.fragment.reloadFirstPage();
    }
}
