/*
 * Handles the reply to an unfavourite request from a video circle card item. Success clears the
 * item's flag, sets the card data's favour value to 0, shows the server message and updates the
 * view. Failure sets the flag back to true and shows the status. The popup dialog closes either
 * way.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class VideoFavorCancelCallback extends Callback2<EntityWrapper> {

    final CardListItem_8_Video_Circle card;

    VideoFavorCancelCallback(CardListItem_8_Video_Circle card) {
        this.card = card;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        card.favored = false;
        card.card.setUserFavor(0);
        ToastUtil.showToast(entityWrapper.getMessage());
        card.cancelFavorite();
        if (card.popupDialog != null) {
            card.popupDialog.dismiss();
        }
    }

    @Override
    public void onError(String status, String message) {
        card.favored = true;
        ToastUtil.showToast(status);
        if (card.popupDialog != null) {
            card.popupDialog.dismiss();
        }
    }
}
