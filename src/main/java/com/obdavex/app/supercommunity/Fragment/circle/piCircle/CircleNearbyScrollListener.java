/*
 * Meets AbsListView.OnScrollListener for the nearby page without acting on scrolling: both
 * callbacks are empty, and the stored fragment is not read here.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.widget.AbsListView;

/** 圈子附近动态页面滚动监听 */
class CircleNearbyScrollListener implements AbsListView.OnScrollListener {

    final CircleNearbyFragment fragment;

    CircleNearbyScrollListener(CircleNearbyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
