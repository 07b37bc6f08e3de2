/*
 * Handles the reply to a pull-to-refresh of the comment list: the fetched comments are merged into
 * the fragment's list, the adapter and pull layout are updated, the page counter is reset, and the
 * empty view and loading indicator are set to match the result.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommentListRefreshCallback extends Callback2<CommunityCommentListEntityWrapper> {
    final CommunityServiceCommentListFragment fragment;

    CommentListRefreshCallback(CommunityServiceCommentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentListEntityWrapper object) {
        fragment.mergeComments(object);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.pullLayout.refreshSuccess();
        // Resets the counter to 2 whatever page had been reached before, the same value
        // CommentListReplaceCallback uses.
        fragment.page = 2;
        // A null commentItems falls to the else branch and hides the empty views; only a non-null,
        // empty list shows the network empty view.
        if (fragment.commentItems != null && fragment.commentItems.size() == 0) {
            fragment.showEmptyViewByNetwork();
        } else {
            fragment.hideEmptyViews();
        }
        fragment.hideLoading();
    }

    @Override
    public void onError(String code, String error) {
        fragment.pullLayout.refreshError();
        // On failure the empty view is shown even if comments from an earlier load are still
        // listed.
        fragment.showEmptyViewByNetwork();
        fragment.hideLoading();
    }
}
