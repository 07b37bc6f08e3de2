/*
 * Connects the real list's pull layout to the fragment. Pull-down loads newer real items, and
 * load-more is closed at once as successful without fetching anything.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.pulllayout.Refreshable;

/**
 * 功能：刷新监听
 */
class CircleRealRefreshListener implements Refreshable.OnRefreshListener {

    final CircleMineFragment fragment;

    CircleRealRefreshListener(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.realRefreshLayout.loadMoreSuccess();
    }

    @Override
    public void onRefresh() {
        fragment.loadNewerReal();
    }


}
