/*
 * Meets AbsListView.OnScrollListener for the follow page without reacting to scrolling: both
 * callbacks are empty, and the stored fragment is never read here.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.widget.AbsListView;

/** 圈子关注页面空实现的滚动监听 */
class CircleFollowEmptyScrollListener implements AbsListView.OnScrollListener {

    final CircleFollowFragment fragment;

    CircleFollowEmptyScrollListener(CircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
