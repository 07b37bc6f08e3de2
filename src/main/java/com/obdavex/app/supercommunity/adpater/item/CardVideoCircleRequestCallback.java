/*
 * Shows a video-circle card's request result as a toast and, on success, passes the card id to the
 * item's callback.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CardVideoCircleRequestCallback extends Callback2<EntityWrapper> {
    final CardListItem_8_Video_Circle circleItem;

    CardVideoCircleRequestCallback(CardListItem_8_Video_Circle item) {
        this.circleItem = item;
    }

    @Override
    public void onSuccess(EntityWrapper wrapper) {
        ToastUtil.showToast(wrapper.getMessage());
        if (circleItem.callback != null) {
            circleItem.callback.onIndexChanged(circleItem.card.getId());
            // The callback is cleared after the first notice, so later successes on the same item
            // still show a toast but do not notify again.
            circleItem.callback = null;
        }
    }

    @Override
    public void onError(String reason, String code) {
        ToastUtil.showToast(reason);
    }
}
