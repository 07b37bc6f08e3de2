/*
 * Connects the pull layout's gestures to the comment list fragment: pulling past the end calls
 * loadNextPage and pulling down calls refreshComments.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.d.lib.pulllayout.Refreshable;

class CommentListRefreshListener implements Refreshable.OnRefreshListener {
    final CommunityServiceCommentListFragment fragment;

    CommentListRefreshListener(CommunityServiceCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore() {
        fragment.loadNextPage();
    }

    @Override
    public void onRefresh() {
        fragment.refreshComments();
    }
}
