/*
 * Network callback for a request made for a resale card: each outcome shows a toast, and success
 * also notifies the owner's index listener with the card id.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class EntityCallback extends Callback2<EntityWrapper> {
    final CardListItem_5_Resale owner;

    EntityCallback(CardListItem_5_Resale owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(EntityWrapper body) {
        ToastUtil.showToast(body.getMessage());
        if (owner.listener != null) {
            owner.listener.onIndexChanged(owner.card.getId());
            // Clearing the listener makes the notification one-shot; a later success for the same
            // owner only shows the toast.
            owner.listener = null;
        }
    }

    @Override
    public void onError(String msg, String code) {
        ToastUtil.showToast(msg);
    }


}
