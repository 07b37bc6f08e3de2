/*
 * Handles a reply that replaces the whole comment list with the fetched comments, redraws it, ends
 * the refresh animation and resets the page counter to 2.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommentListReplaceCallback extends Callback2<CommunityCommentListEntityWrapper> {
    final CommunityServiceCommentListFragment fragment;

    CommentListReplaceCallback(CommunityServiceCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentListEntityWrapper object) {
        fragment.setComments(object);
        fragment.adapter.notifyDataSetChanged();
        fragment.pullLayout.refreshSuccess();
        fragment.page = 2;
    }

    @Override
    public void onError(String code, String error) {
        // Failure only ends the refresh; unlike CommentListRefreshCallback, it leaves the loading
        // indicator and the empty views as they are.
        fragment.pullLayout.refreshError();
    }
}
