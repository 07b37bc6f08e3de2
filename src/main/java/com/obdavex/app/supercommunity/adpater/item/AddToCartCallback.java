/*
 * Reports the result of an add-to-cart request as a toast. A status of 200 shows a fixed success
 * message, any other status shows the server's message, and a failed request shows the error
 * message.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class AddToCartCallback extends Callback2<EntityWrapper> {

    final CardListItem_3_Commodity commodityItem;

    AddToCartCallback(CardListItem_3_Commodity commodityItem) {
        this.commodityItem = commodityItem;
    }

    @Override
    public void onSuccess(EntityWrapper baseEntity) {
        // A null response shows no toast at all.
        if (null != baseEntity) {
            if (200 == baseEntity.getStatus()) {
                com.obdavex.app.supercommunity.widget.ToastUtil.showToast("添加购物车成功");
            } else {
                com.obdavex.app.supercommunity.widget.ToastUtil.showToast(baseEntity.getMessage());
            }
        }
    }

    @Override
    public void onError(String code, String message) {
        com.obdavex.app.supercommunity.widget.ToastUtil.showToast(message);
    }
}
