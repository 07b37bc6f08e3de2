/*
 * Receives the server's answer to a WeChat account-binding request and routes it one of two ways,
 * depending on whether a ResultCallback was passed in. With a callback, success and failure go
 * only to that callback, and nothing is posted or toasted. Without one, the outcome is broadcast
 * on the default EventBus with a toast, and a success also passes the stored WeChat user info to
 * the owner's downloadHeadImage.
 */
package com.obdavex.app.supercommunity.wxapi;

import android.util.Log;

import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.wechat.BindThirdAccountEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import de.greenrobot.event.EventBus;

class BindThirdAccountCallback extends Callback2<BindThirdAccountEntityWrapper> {
    final WxApiHelper owner;
    final WxApiHelper.ResultCallback callback;
    final UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo;

    BindThirdAccountCallback(WxApiHelper owner,
                             WxApiHelper.ResultCallback callback,
                             UserFromCodeEntityWrapper.DataBean.UserInfoBean userInfo) {
        this.owner = owner;
        this.callback = callback;
        this.userInfo = userInfo;
    }

    @Override
    public void onSuccess(BindThirdAccountEntityWrapper entity) {
        // A non-null callback means the caller handles the result itself, so the EventBus event,
        // the head image download and the toast are all skipped.
        if (callback != null) {
            callback.onSuccess("微信绑定成功!");
            LogUtil.logDebugWithTag("cy", "188WeChatUtil");
        } else {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_BINDING_FINISH", entity));
            owner.downloadHeadImage(userInfo);
            ToastUtil.showToast("微信绑定成功!");
        }
    }

    @Override
    public void onError(String resultCode, String errorStr) {
        Log.i("WeChatUtil", "errorStr:" + errorStr);
        if (callback != null) {
            callback.onFailure(errorStr);
            LogUtil.logDebugWithTag("cy", "203WeChatUtil");
        } else {
            EventBus.getDefault().post(new EventBusObject("EVENT_STATE_WECHAT_BINDING_FAILURE"));
            ToastUtil.showToast("微信绑定失败，请重新绑定!");
        }
    }
}
