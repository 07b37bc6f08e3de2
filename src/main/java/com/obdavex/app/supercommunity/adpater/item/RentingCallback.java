/*
 * Network callback for a renting card item. On success it toasts the server message, then fires
 * the item's index-changed callback with the wrapper's id and clears it. On error it toasts only
 * the error code, not the message.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RentingCallback extends Callback2<EntityWrapper> {
    final CardListItem_6_Renting listItem;

    RentingCallback(CardListItem_6_Renting listItem) {
        this.listItem = listItem;
    }

    @Override
    public void onSuccess(EntityWrapper entity_rent) {
        ToastUtil.showToast(entity_rent.getMessage());
        if (listItem.callback != null) {
            listItem.callback.onIndexChanged(listItem.wrapper.getId());
            // Cleared after use so a later success cannot notify the same listener a second time.
            listItem.callback = null;
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(code);
    }
}
