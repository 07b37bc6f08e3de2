/*
 * Applies a status response to the comment fragment. On success, isLoading becomes true only for
 * status 200. On error, the message is stored in draftText.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommentStatusCallback extends Callback2<EntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentStatusCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper response) {
        // A null response leaves isLoading unchanged.
        if (response != null) {
            fragment.isLoading = response.getStatus() == 200;
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.draftText = msg;
    }
}
