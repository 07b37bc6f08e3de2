/*
 * Turns taps on a shared-goods row into one EventBus message. Tapping the row posts the item's
 * goods under EVENT_STATE_SHARE_GOODS_UPDATE. Tapping the delete control posts the same event with
 * null, so subscribers tell a selection from a removal by the payload. Other view ids post
 * nothing.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;

class BuyGoodsClickListener implements View.OnClickListener {

    final BuyGoodsListItem item;

    BuyGoodsClickListener(BuyGoodsListItem item) {
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.buy_goods_layout:
                de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SHARE_GOODS_UPDATE", item.goods));
                break;
            case R.id.buy_goods_delete:
                de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_SHARE_GOODS_UPDATE", null));
                break;
        }
    }
}
