package com.obdavex.app.supercommunity.network;

import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;

class RefreshTokenCallback extends Callback2<LoginEntityWrapper> {
    final HttpCallback callback;

    RefreshTokenCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginEntityWrapper data) {
        callback.manager.request(callback.url,callback.requestInfo,callback.callback,callback.saveCookie);
    }

    @Override
    public void onError(String msg, String data) {
        callback.manager.postError(msg, data,callback.callback);
    }
}
