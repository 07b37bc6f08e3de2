/*
 * Handles the card-detail load. A non-empty result is bound to the fragment, after which replies
 * are loaded and the action buttons refreshed. The pull-to-refresh indicator is finished in every
 * case.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentCardEntityWrapper;

class CommentCardLoadCallback extends com.obdavex.app.supercommunity.network.Callback2<CommunityCommentCardEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentCardLoadCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentCardEntityWrapper wrapper) {
        // An empty response still ends the refresh, so the indicator does not keep spinning.
        if (wrapper == null || wrapper.getData() == null) {
            fragment.refreshLayout.refreshSuccess();
            return;
        }

        fragment.bindCard(wrapper.getData());
        fragment.loadMoreReplies();
        fragment.refreshActionButtons();
        fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Failure puts the indicator into its error state and toasts the message.
        fragment.refreshLayout.refreshError();
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(errorMessage);
    }
}
