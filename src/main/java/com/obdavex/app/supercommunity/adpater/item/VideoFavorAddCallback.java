/*
 * Handles the reply to a favourite request from a video circle card item. Success sets the card
 * data's favour value to 1, marks the item favoured, shows the server message and updates the
 * view. Failure clears the flag and shows the status. The popup dialog closes in both cases.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class VideoFavorAddCallback extends Callback2<EntityWrapper> {

    final CardListItem_8_Video_Circle card;

    VideoFavorAddCallback(CardListItem_8_Video_Circle card) {
        this.card = card;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        card.card.setUserFavor(1);
        card.favored = true;
        ToastUtil.showToast(entityWrapper.getMessage());
        card.addFavorite();
        if (card.popupDialog != null) {
            card.popupDialog.dismiss();
        }
    }

    @Override
    public void onError(String status, String message) {
        card.favored = false;
        ToastUtil.showToast(status);
        if (card.popupDialog != null) {
            card.popupDialog.dismiss();
        }
    }
}
