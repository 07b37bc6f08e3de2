/*
 * Shows the outcome of the notifyHouseOwner request as a toast: the server's message on success,
 * and the error code on failure.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

class ReplyResultCallback extends com.obdavex.app.supercommunity.network.Callback2<EntityWrapper> {
    final ReplyConfirmClickListener owner;

    ReplyResultCallback(ReplyConfirmClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(wrapper.getMessage());
    }
    @Override
    public void onError(String errorCode, String errorMessage) {
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(errorCode);
    }
}
