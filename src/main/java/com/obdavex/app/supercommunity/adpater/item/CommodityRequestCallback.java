/*
 * Handles a commodity request's response by showing the server message as a toast. On success it
 * notifies the item's index callback with the commodity id.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CommodityRequestCallback extends Callback2<EntityWrapper> {

    final CardListItem_3_Commodity commodityItem;

    CommodityRequestCallback(CardListItem_3_Commodity commodityItem) {
        this.commodityItem = commodityItem;
    }

    @Override
    public void onSuccess(EntityWrapper response) {
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(response.getMessage());
        if (commodityItem.callback != null) {
            commodityItem.callback.onIndexChanged(commodityItem.commodity.getId());
            // Clearing the callback makes the notification one-shot: a later success on the same
            // item still shows a toast but does not call onIndexChanged again.
            commodityItem.callback = null;
        }
    }

    @Override
    public void onError(String code, String message) {
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(code);
    }
}
