/*
 * Runs a WeChat login in two steps chosen by the event. A null event starts the login from the
 * current activity. A later event carrying user info goes to handleUserLogin, whose
 * WechatAuthListener answers the same React callback.
 */
package com.obdavex.app.supercommunity.nativehelper;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.wechat.UserFromCodeEntityWrapper;
import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

class WechatLoginListener implements WxApiHelper.EventCallback {
    final NativeHelperModule module;
    final Callback callback;
    final WxApiHelper wxApi;

    WechatLoginListener(NativeHelperModule module, Callback callback, WxApiHelper wxApi) {
        this.module = module;
        this.callback = callback;
        this.wxApi = wxApi;
    }

    @Override
    public void onEvent(EventBusObject event) {
        // The current activity must be a UserServiceActivity. It is given the callback and the
        // helper before loginByWeChat is called.
        if (event == null) {
            ((UserServiceActivity) module.getCurrentActivity()).setCallback(callback);
            ((UserServiceActivity) module.getCurrentActivity()).setWechatHandler(wxApi);
            wxApi.loginByWeChat();
        } else {
            // The event's object must be a UserInfoBean, or this cast throws.
            UserFromCodeEntityWrapper.DataBean.UserInfoBean bean = (UserFromCodeEntityWrapper.DataBean.UserInfoBean) event.getObject();
            wxApi.handleUserLogin(bean, new WechatAuthListener(this));
        }
    }

    @Override
    public void onError(String errorMsg) {
        callback.invoke(errorMsg, null);
    }

}
