/*
 * Connects the pull layout to the list fragment. Pulling down reloads page one through
 * refreshData, and load more fetches the next page only while hasMore is true.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.d.lib.pulllayout.Refreshable;

class PullRefreshListener implements Refreshable.OnRefreshListener {
    final CommunityServiceListFragment fragment;

    PullRefreshListener(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadNextPage();
        } else {
            // With no more pages it still reports loadMoreSuccess, so the load-more state ends.
            fragment.refreshLayout.loadMoreSuccess();
        }
    }

    @Override
    public void onRefresh() {
        fragment.refreshData();
    }
}
