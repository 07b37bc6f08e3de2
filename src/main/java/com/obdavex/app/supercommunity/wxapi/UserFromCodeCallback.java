/*
 * Handles the server's answer to exchanging a WeChat auth code, a request started by
 * WXEntryActivity.loginWithCode, and acts on the reported bind status. An unbound account posts an
 * authorization-finished event with the WeChat user info. An already-bound one posts a
 * repeated-binding event, and one bound to someone else only shows a toast.
 */
package com.obdavex.app.supercommunity.wxapi;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class UserFromCodeCallback extends Callback2<UserFromCodeEntityWrapper> {

    final WXEntryActivity activity;

    UserFromCodeCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(UserFromCodeEntityWrapper entity) {
        // A missing body or missing data is shown as an authorization error. A bind status other
        // than 0, 1 or 2 falls through the switch with no event and no message.
        if (entity != null && entity.getData() != null) {
            Log.i("ddddd","120");
            switch (entity.getData().getBindStatus()) {
                case 0://未绑定   是否当新用户
                    EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_ACCREDIT_FINISH", entity.getData().getUserInfo()));
                    ToastUtil.showToast("未绑定");
                    break;
                case 1://已绑定
                    EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_BINDING_REPETITION", entity.getData().getUserInfo()));
                    break;
                case 2://已被他人绑定
                    ToastUtil.showToast("此微信已被他人绑定！");
                    break;
            }
        } else {
            ToastUtil.showToast("微信授权异常");
        }
    }

    @Override
    public void onError(String code, String message) {
        ToastUtil.showToast(message);
    }
}
