/*
 * Completes a remove-favorite request, mirroring the add case. On success favored and the entity's
 * favor value are cleared, the server message is shown, and clearFavor is called. On error favored
 * goes back to true, reversing the menu's flip, and the error number is shown. The popup closes
 * either way.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RentingUnfavorCallback extends Callback2<EntityWrapper> {

    final CardListItem_7_Renting_Details details;

    RentingUnfavorCallback(CardListItem_7_Renting_Details details) {
        this.details = details;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        details.favored = false;
        details.entity.setUserFavor(0);
        ToastUtil.showToast(entityWrapper.getMessage());
        details.clearFavor();
        if (details.popupWindow != null) {
            details.popupWindow.dismiss();
        }
    }

    @Override
    public void onError(String errorNo, String errorMsg) {
        details.favored = true;
        ToastUtil.showToast(errorNo);
        if (details.popupWindow != null) {
            details.popupWindow.dismiss();
        }
    }
}
