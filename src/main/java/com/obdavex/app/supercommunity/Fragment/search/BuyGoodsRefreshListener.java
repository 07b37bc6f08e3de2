/*
 * Routes pull-to-refresh and load-more gestures to one of two loading paths, chosen by
 * isKeywordSearch: keyword search or the unfiltered goods list.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.d.lib.pulllayout.Refreshable;

/**
 * 商品 Refresh 接口
 */
class BuyGoodsRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchBuyGoodsFragment fragment;

    BuyGoodsRefreshListener(final CommunitySearchBuyGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // Both page counters go back to 1 before either path runs, so a refresh starts from the
        // first page whichever path ran last.
        fragment.refreshPage = 1;
        fragment.nextPage = 1;
        if (fragment.isKeywordSearch) {
            fragment.onSearchClicked();
        } else {
            fragment.loadFirstPage();
        }
    }

    @Override
    public void onLoadMore() {
        if (fragment.isKeywordSearch) {
            fragment.loadMore();
        } else {
            fragment.loadNextPage();
        }
    }
}
