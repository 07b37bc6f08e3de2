/*
 * Handles removing a favourite, the reverse of CollectCallback. Success shows the blue heart,
 * calls setUserFavor(0) and toasts the server message.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

class UnlikeCallback extends com.obdavex.app.supercommunity.network.Callback2<EntityWrapper> {
    final CommunityCommentFragment fragment;

    UnlikeCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        fragment.titleRightIcon1.setImageResource(R.drawable.ic_heart_blue);
        fragment.setUserFavor(0);
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(wrapper.getMessage());
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Failure only toasts the error code; the heart icon and the favour state stay as they
        // were.
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(errorCode);
    }
}
