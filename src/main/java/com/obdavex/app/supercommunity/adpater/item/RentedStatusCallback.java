/*
 * Handles the rent-status response for a CardListItem_6_Renting card: on code 0000 it sets the
 * card's rentStatus to 1 and redraws it through updateRentStatus with the card's current
 * auditStatus.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.model.entity.circle.RentedStautsEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class RentedStatusCallback extends Callback2<RentedStautsEntityWrapper> {

    final CardListItem_6_Renting renting;

    RentedStatusCallback(CardListItem_6_Renting renting) {
        this.renting = renting;

    }

    @Override
    public void onSuccess(RentedStautsEntityWrapper success) {
        success.getCode();
        // TextUtils.equals is null-safe, so a null code or any other code leaves the card
        // unchanged.
        if (TextUtils.equals("0000", success.getCode())) {
            renting.rentStatus = 1;
            renting.updateRentStatus(renting.auditStatus, renting.rentStatus);
        }
    }

    /**
     * Errors are ignored, and the card keeps its previous status.
     */
    @Override
    public void onError(String error, String wrong) {
    }
}
