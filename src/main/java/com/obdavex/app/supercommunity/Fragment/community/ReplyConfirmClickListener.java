/*
 * On confirm, closes the fragment's dialog and sends a notifyHouseOwner request for the given
 * comment and the fragment's card id. ReplyResultCallback toasts the result.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.network.CommunityApi;

class ReplyConfirmClickListener implements View.OnClickListener {
    final CommunityCommentFragment fragment;
    final String commentId;

    ReplyConfirmClickListener(CommunityCommentFragment fragment, String commentId) {
        this.fragment = fragment;
        this.commentId = commentId;
    }

    @Override
    public void onClick(View v) {
        // The dialog closes before the request is sent, whatever the outcome.
        fragment.confirmDialog.dismiss();
        CommunityApi.getInstance().notifyHouseOwner(commentId,
                String.valueOf(fragment.getCardId()),
                new ReplyResultCallback(this), this);
    }
}
