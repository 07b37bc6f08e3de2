/*
 * Completes an add-favorite request. On success the entity's favor value becomes 1 and favored
 * becomes true, the server message is shown, and markFavor is called. On error favored goes back
 * to false and the error number is shown. The popup closes in both cases.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RentingFavorCallback extends Callback2<EntityWrapper> {

    final CardListItem_7_Renting_Details details;

    RentingFavorCallback(CardListItem_7_Renting_Details details) {
        this.details = details;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        details.entity.setUserFavor(1);
        details.favored = true;
        ToastUtil.showToast(entityWrapper.getMessage());
        details.markFavor();
        if (details.popupWindow != null) {
            details.popupWindow.dismiss();
        }
    }

    @Override
    public void onError(String errorNo, String errorMsg) {
        details.favored = false;
        ToastUtil.showToast(errorNo);
        if (details.popupWindow != null) {
            details.popupWindow.dismiss();
        }
    }
}
