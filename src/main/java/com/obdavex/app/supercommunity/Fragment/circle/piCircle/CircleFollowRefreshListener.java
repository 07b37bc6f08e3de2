/*
 * Connects the pull layout's gestures to the follow fragment: pull-to-refresh requests the follow
 * list again, and load-more asks for the next page with the fragment's own refreshLayout.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import com.d.lib.pulllayout.Refreshable;

/** 圈子关注页面刷新回调 */
class CircleFollowRefreshListener implements Refreshable.OnRefreshListener {

    final CircleFollowFragment fragment;

    CircleFollowRefreshListener(CircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.requestFollowList();
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore(fragment.refreshLayout);
    }
}
