/*
 * Stores a successful login in UserSession and returns the session's access token to the React
 * callback. A failed request reports its error code instead.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.text.TextUtils;

import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.model.entity.basis.LoginEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;

class LoginCallback extends Callback2<LoginEntityWrapper> {
    final NativeHelperModule module;
    final Callback callback;

    LoginCallback(NativeHelperModule module, Callback callback) {
        this.module = module;
        this.callback = callback;
    }

    @Override
    public void onSuccess(LoginEntityWrapper loginEntityWrapper) {
        if (loginEntityWrapper != null) {
            // The shared session is updated first because the token below is read from
            // UserSession, not from this response. With a null wrapper, any token already in the
            // session is returned.
            UserSession.getInstance().setLoginBean(loginEntityWrapper.data);
        }
        if (callback != null) {
            String token = UserSession.getInstance().getAccessToken();
            // If the token is null or empty, the callback is not invoked on this path.
            if (!TextUtils.isEmpty(token)) {
                callback.invoke(null, token);
            }
        }
    }

    @Override
    public void onError(String message, String code) {
        if (callback != null) {
            // The code, not the message, is passed as the error argument.
            callback.invoke(code, null);
        }
    }

}
