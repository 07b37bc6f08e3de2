package com.obdavex.app.supercommunity.Fragment.query;

import com.obdavex.app.supercommunity.widget.PullableListView.PullToRefreshLayout;

/**
 * Pull down reloads page 1 of the search results; pull up moves to the next page and appends it.
 */
class ResultPullListener implements PullToRefreshLayout.OnRefreshListener {
    final CommunitySearchResultFragment fragment;

    ResultPullListener(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // Reset before loading so a refresh starts again at page 1.
        fragment.pageIndex = 1;
        fragment.loadData();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Raised before the request. ResultLoadMoreCallback undoes this on error.
        fragment.pageIndex++;
        fragment.loadMore();
    }
}
