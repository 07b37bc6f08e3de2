/*
 * Handles a card-detail refresh. After binding the card it reloads the list that matches the shown
 * tab, refreshes the action buttons and ends the pull-to-refresh indicator.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityCommentCardEntityWrapper;

class CommentCardRefreshCallback extends com.obdavex.app.supercommunity.network.Callback2<CommunityCommentCardEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentCardRefreshCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityCommentCardEntityWrapper wrapper) {
        if (wrapper == null || wrapper.getData() == null) {
            fragment.refreshLayout.refreshSuccess();
            return;
        }

        fragment.bindCard(wrapper.getData());
        // listMode 0 is the comments tab and 1 the likers tab, as set by CommentTabSelectListener.
        // Mode 0 loads the previous page and then calls requestCardState(0). Mode 1 calls
        // requestCardState(1) first and then loads replies. Any other value reloads nothing.
        switch (fragment.listMode) {
            case 0:
                fragment.loadPreviousPage();
                fragment.requestCardState((short) 0);
                break;
            case 1:
                fragment.requestCardState((short) 1);
                fragment.loadMoreReplies();
                break;
        }

        fragment.refreshActionButtons();
        fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        fragment.refreshLayout.refreshError();
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(errorMessage);
    }
}
