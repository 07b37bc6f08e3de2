/*
 * Forwards the pull layout's gestures to the nearby fragment: a pull-down reloads through
 * refreshNearby, and a pull-up fetches more through loadMore, both with the fragment's
 * refreshLayout.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.d.lib.pulllayout.Refreshable;

/** 圈子附近动态页面刷新加载监听 */
class CircleNearbyRefreshListener implements Refreshable.OnRefreshListener {

    final CircleNearbyFragment fragment;

    CircleNearbyRefreshListener(CircleNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.refreshNearby(fragment.refreshLayout);
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore(fragment.refreshLayout);
    }
}
