/*
 * Relays the WeChat helper's result to UserServiceActivity's callback in error-first order.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.wxapi.WxApiHelper;

class UserServiceCallback implements WxApiHelper.ResultCallback {

    final UserServiceActivity activity;

    UserServiceCallback(UserServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String code) {
        // Success passes null as the error and the code second; failure passes the error and null.
        activity.callback.invoke(null, code);
    }

    @Override
    public void onFailure(String error) {
        activity.callback.invoke(error, null);
    }
}
