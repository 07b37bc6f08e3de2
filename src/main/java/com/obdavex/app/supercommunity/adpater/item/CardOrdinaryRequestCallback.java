package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Reports the result of a request made for an ordinary card and tells its index listener once.
 */
class CardOrdinaryRequestCallback extends Callback2<EntityWrapper> {
    final CardListItem_1_Ordinary cardItem;

    CardOrdinaryRequestCallback(CardListItem_1_Ordinary item) {
        this.cardItem = item;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        ToastUtil.showToast(wrapper.getMessage());
        if (cardItem.indexListener != null) {
            cardItem.indexListener.onIndexChanged(cardItem.card.getId());
            // The listener is cleared after one notice, so a repeated success for the same item
            // does not notify twice.
            cardItem.indexListener = null;
        }
    }

    @Override
    public void onError(String reason, String code) {
        ToastUtil.showToast(reason);
    }
}
