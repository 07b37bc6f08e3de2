/*
 * Receives the result of a request to favourite a card and updates the owning ordinary card item
 * to match. Success marks both the card data and the item as favoured and refreshes the view.
 * Failure clears the favoured flag. Both paths show a toast and close the popup menu if one is
 * open.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FavorAddCallback2 extends Callback2<EntityWrapper> {

    final CardListItem_1_Ordinary card;

    FavorAddCallback2(CardListItem_1_Ordinary card) {
        this.card = card;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        card.card.setUserFavor(1);
        card.favorite = true;
        ToastUtil.showToast(entityWrapper.getMessage());
        card.addFavorite();
        if (card.popupMenu != null) {
            card.popupMenu.dismiss();
        }
    }

    @Override
    public void onError(String status, String message) {
        card.favorite = false;
        ToastUtil.showToast(status);
        if (card.popupMenu != null) {
            card.popupMenu.dismiss();
        }
    }
}
