/*
 * Handles the result of an unfollow request. A reply with status 200 shows a success toast, sets
 * the shared listBean.relateFocus to 0 and has the CircleUserAd redraw both follow labels. Any
 * other status, or a network error, shows only a failure toast and leaves the flag unchanged.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.widget.TextView;

import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CancelFocusCallback extends Callback2<FocusRecieveBean> {
    final CircleUserAd ad;
    final TextView primaryText;
    final TextView secondaryText;

    CancelFocusCallback(CircleUserAd ad, TextView primaryText, TextView secondaryText) {
        this.ad = ad;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public void onSuccess(FocusRecieveBean data) {
        if (data.getStatus() == 200) {
            ToastUtil.showToast("取消成功");
            ad.listBean.relateFocus = 0;
            ad.updateFollowState(ad.listBean.relateFocus, primaryText, secondaryText);
        } else {
            ToastUtil.showToast("取消失败");
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast("取消失败");
    }
}
