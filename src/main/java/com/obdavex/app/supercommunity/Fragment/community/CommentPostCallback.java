/*
 * Handles the result of posting a comment. Success raises the comment count in the button and the
 * tab title, and clears the reply target and prefix. Failure only clears the reply target and
 * toasts the message.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommentPostCallback extends com.obdavex.app.supercommunity.network.Callback2<EntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentPostCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        // A count of 4 becomes 5.
        fragment.commentCount = fragment.commentCount + 1;
        String commentText = String.valueOf(fragment.commentCount);
        com.obdavex.app.supercommunity.util.UiHelper.setTextOrEmpty(fragment.commentsButton, commentText);

        fragment.setCommentCount(fragment.commentCount);
        resetReplyFields();

        fragment.refreshTabTitles();

        ToastUtil.showToast(wrapper.getMessage());
        // The reply prefix is cleared only on success, so a failed post keeps it.
        fragment.replyPrefix = "";
    }

    /**
     * Both reply ids go back to "0", whether the post succeeded or failed.
     */
    private void resetReplyFields() {
        fragment.replyToId = "0";
        fragment.replyToUid = "0";
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        resetReplyFields();
        ToastUtil.showToast(errorMessage);
    }
}
