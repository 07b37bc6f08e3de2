/*
 * Connects the pull layout's two gestures to PiCommentListFragment: pull-to-refresh calls
 * requestFirstPage, and reaching the end calls loadMore, with no paging checks of its own.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import com.d.lib.pulllayout.Refreshable;

class CommentRefreshListener implements Refreshable.OnRefreshListener {
    final PiCommentListFragment fragment;

    CommentRefreshListener(PiCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadMore();
    }

    @Override
    public void onRefresh() {
        fragment.requestFirstPage();
    }
}
