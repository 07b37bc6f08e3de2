/*
 * Completes a follow request. Success needs status 200 in the response body; then focusType
 * becomes 1 and is passed to setFocusState. Any other status, and any error, only shows the
 * failure toast and leaves focusType unchanged, so the next tap on the focus button tries to
 * follow again.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RentingFocusCallback extends Callback2<FocusRecieveBean> {

    final CardListItem_7_Renting_Details details;

    RentingFocusCallback(CardListItem_7_Renting_Details details) {
        this.details = details;
    }

    @Override
    public void onSuccess(FocusRecieveBean bean) {
        if (200 == bean.getStatus()) {
            ToastUtil.showToast("关注成功");
            details.entity.focusType = 1;
            details.setFocusState(details.entity.focusType);
        } else {
            ToastUtil.showToast("关注失败");
        }
    }

    @Override
    public void onError(String errorNo, String errorMsg) {
        ToastUtil.showToast("关注失败");
    }
}
