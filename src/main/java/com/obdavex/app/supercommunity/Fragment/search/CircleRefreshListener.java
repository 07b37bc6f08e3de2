/*
 * Routes the circle results pull layout's gestures: pulling up loads more circles, and pulling
 * down resets the page to 1 before requesting circles, so the refresh callback treats the reply as
 * a first page.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.d.lib.pulllayout.Refreshable;

class CircleRefreshListener implements Refreshable.OnRefreshListener {
    final CommunitySearchResultCircleFragment fragment;

    CircleRefreshListener(CommunitySearchResultCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMoreCircles();
    }

    @Override
    public void onRefresh() {
        fragment.page = 1;
        fragment.requestCircles();
    }
}
