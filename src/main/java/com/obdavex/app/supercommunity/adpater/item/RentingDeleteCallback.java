/*
 * Finishes a card delete. On success the server's message is shown, and indexListener, if set, is
 * told the deleted entity's id. On error only the error number is shown as a toast.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RentingDeleteCallback extends Callback2<EntityWrapper> {

    final CardListItem_7_Renting_Details details;

    RentingDeleteCallback(CardListItem_7_Renting_Details details) {
        this.details = details;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        ToastUtil.showToast(entityWrapper.getMessage());
        if (details.indexListener != null) {
            details.indexListener.onIndexChanged(details.entity.getId());
            // Clearing the listener means a second success finds null and does not report the same
            // deletion again.
            details.indexListener = null;
        }
    }

    @Override
    public void onError(String errorNo, String errorMsg) {
        ToastUtil.showToast(errorNo);
    }
}
