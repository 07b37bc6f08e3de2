/*
 * Completes an unfollow request. Status 200 sets focusType to 0 and passes it to setFocusState.
 * Any other status, or an error, only shows the failure toast and leaves focusType unchanged, so
 * the next tap on the focus button again chooses to unfollow.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RentingUnfocusCallback extends Callback2<FocusRecieveBean> {

    final CardListItem_7_Renting_Details details;

    RentingUnfocusCallback(CardListItem_7_Renting_Details details) {
        this.details = details;
    }

    @Override
    public void onSuccess(FocusRecieveBean bean) {
        if (200 == bean.getStatus()) {
            ToastUtil.showToast("取消成功");
            details.entity.focusType = 0;
            details.setFocusState(details.entity.focusType);
        } else {
            ToastUtil.showToast("取消失败");
        }
    }

    @Override
    public void onError(String errorNo, String errorMsg) {
        ToastUtil.showToast("取消失败");
    }
}
