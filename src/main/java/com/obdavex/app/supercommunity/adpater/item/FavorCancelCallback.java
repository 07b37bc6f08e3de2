/*
 * Receives the result of a request to remove a card from favourites. Success clears the card
 * data's favour value and the item's flag, shows the server message and updates the view. Failure
 * sets the flag back to true and shows the status. The popup menu closes either way.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FavorCancelCallback extends Callback2<EntityWrapper> {

    final CardListItem_1_Ordinary card;

    FavorCancelCallback(CardListItem_1_Ordinary card) {
        this.card = card;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        card.favorite = false;
        card.card.setUserFavor(0);
        ToastUtil.showToast(entityWrapper.getMessage());
        card.cancelFavorite();
        if (card.popupMenu != null) {
            card.popupMenu.dismiss();
        }
    }

    @Override
    public void onError(String status, String message) {
        card.favorite = true;
        ToastUtil.showToast(status);
        if (card.popupMenu != null) {
            card.popupMenu.dismiss();
        }
    }
}
