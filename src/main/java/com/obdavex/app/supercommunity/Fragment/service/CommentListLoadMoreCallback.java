/*
 * Handles the reply to a load-more request for the comment list: new comments are appended, the
 * list is redrawn and the pull layout's footer is told the outcome.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommentListLoadMoreCallback extends Callback2<CommunityCommentListEntityWrapper> {
    final CommunityServiceCommentListFragment fragment;

    CommentListLoadMoreCallback(CommunityServiceCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentListEntityWrapper object) {
        fragment.appendComments(object);
        fragment.adapter.notifyDataSetChanged();
        fragment.pullLayout.loadMoreSuccess();
        // The page counter moves on only when the page held items; after an empty reply at page 3
        // it stays at 3.
        if (object.getData().getList().size() > 0) {
            fragment.page++;
        }
    }

    @Override
    public void onError(String code, String error) {
        // On failure the counter and the list are left untouched.
        fragment.pullLayout.loadMoreError();
    }
}
