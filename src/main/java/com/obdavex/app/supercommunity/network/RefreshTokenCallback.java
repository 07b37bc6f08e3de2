/*
 * Finishes the refresh-and-retry path started by `HttpCallback`, or forwards a refresh failure to
 * the original callback.
 */
package com.obdavex.app.supercommunity.network;

import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

class RefreshTokenCallback extends Callback2<LoginEntityWrapper> {
    final HttpCallback callback;

    RefreshTokenCallback(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginEntityWrapper data) {
        // The refreshed tokens are kept, and the retried request carries the new access token.
        UserSession.getInstance().setLoginBean(data.data);
        // The stored `params` map is changed in place, and only a request that already carried
        // `access_token` gets the new value.
        if (callback.requestInfo.params.containsKey("access_token")) {
            callback.requestInfo.params.put("access_token", UserSession.getInstance().getAccessToken());
        }
        // Re-sends the request with the original URL, request info, callback and cookie flag, so
        // its result goes to the first caller.
        callback.manager.request(callback.url,callback.requestInfo,callback.callback,callback.saveCookie);
    }

    @Override
    public void onError(String msg, String data) {
        callback.manager.postError(msg, data,callback.callback);
    }
}
