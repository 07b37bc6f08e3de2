/*
 * Handles the next page of comments. The response is appended to the fragment's list, the adapter
 * is redrawn and the load-more indicator is finished. A failure puts the indicator into its error
 * state.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentListEntityWrapper;

class CommentListLoadMoreCallback extends com.obdavex.app.supercommunity.network.Callback2<CommunityCommentListEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentListLoadMoreCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentListEntityWrapper wrapper) {
        fragment.appendComments(wrapper);
        fragment.listAdapter.notifyDataSetChanged();
        fragment.refreshLayout.loadMoreSuccess();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        fragment.refreshLayout.loadMoreError();
    }
}
