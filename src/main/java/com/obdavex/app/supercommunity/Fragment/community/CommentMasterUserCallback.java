/*
 * Callback for the master-user lookup on the comment screen. A null data payload returns at once,
 * and the error handler has an empty body.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.community.CommunityMasterUserEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommentMasterUserCallback extends Callback2<CommunityMasterUserEntityWrapper> {
    final CommunityCommentFragment fragment;

    CommentMasterUserCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityMasterUserEntityWrapper response) {
        if (response.getData() == null) {
            return;
        }
        response.getData().getIsMasterUser();
    }

    @Override
    public void onError(String code, String msg) {
    }
}
