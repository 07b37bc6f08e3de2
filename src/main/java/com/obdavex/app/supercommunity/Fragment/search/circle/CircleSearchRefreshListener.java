/*
 * Routes the pull layout's gestures to the circle result fragment: a pull-down reloads the first
 * page, and a pull-up fetches another page only while hasMore is true.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import com.d.lib.pulllayout.Refreshable;

class CircleSearchRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchCircleResultFragment fragment;

    CircleSearchRefreshListener(CommunitySearchCircleResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        if (fragment.hasMore) {
            fragment.loadPage();
        } else {
            // With no more pages, the spinner is still closed so the pull-up does not hang.
            fragment.refreshLayout.loadMoreSuccess();
        }
    }

    @Override
    public void onRefresh() {
        fragment.loadFirstPage();
    }
}
