package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * Pull down reloads the first page of the commodity results, pull up loads the next one.
 */
class CommodityRefreshListener implements PullToRefreshLayout.OnRefreshListener {
    final CommunityQueryCommodityResultFragment fragment;

    CommodityRefreshListener(CommunityQueryCommodityResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // CommodityRefreshCallback finishes the refresh indicator and CommodityLoadMoreCallback
        // the load-more one, so each pull gets its own finish.
        fragment.refreshData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        fragment.loadMore();
    }
}
