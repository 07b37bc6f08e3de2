/*
 * Handles a favourite request. Success marks the card as favoured with setUserFavor(1), shows the
 * red heart and toasts the server message. Failure shows the blue heart.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

class CollectCallback extends com.obdavex.app.supercommunity.network.Callback2<EntityWrapper> {
    final CommunityCommentFragment fragment;

    CollectCallback(CommunityCommentFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        fragment.setUserFavor(1);
        fragment.titleRightIcon1.setImageResource(R.drawable.ic_heart_red);
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(wrapper.getMessage());
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        fragment.titleRightIcon1.setImageResource(R.drawable.ic_heart_blue);
        // The error toast shows the error code, not the error message.
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(errorCode);
    }
}
