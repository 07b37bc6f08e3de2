/*
 * Handles the reply to an unfollow request made from an ordinary card item. Only a reply status of
 * 200 counts as success: focusType on the card data becomes 0 and the item redraws its follow
 * state. Any other status, or an error, shows a failure toast and leaves state unchanged.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FocusCancelCallback extends Callback2<FocusRecieveBean> {

    final CardListItem_1_Ordinary card;

    FocusCancelCallback(CardListItem_1_Ordinary card) {
        this.card = card;
    }

    @Override
    public void onSuccess(FocusRecieveBean entityWrapper) {
        if (entityWrapper.getStatus() == 200) {
            ToastUtil.showToast("取消成功");
            card.card.focusType = 0;
            card.setFocusState(card.card.focusType);
        } else {
            ToastUtil.showToast("取消失败");
        }
    }

    @Override
    public void onError(String status, String message) {
        ToastUtil.showToast("取消失败");
    }
}
