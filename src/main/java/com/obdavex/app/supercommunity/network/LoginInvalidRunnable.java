/*
 * Runs on the main thread after a rejected login: it ends the session, then shows the server's
 * message if there is one.
 */
package com.obdavex.app.supercommunity.network;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class LoginInvalidRunnable implements Runnable {
    final HttpManager manager;
    final String message;

    LoginInvalidRunnable(HttpManager manager, String message) {
        this.manager = manager;
        this.message = message;
    }

    @Override
    public void run() {
        // HttpManager posts this runnable on the same main Handler before the error callback, so
        // the caller hears of the failure only after the logout.
        UserSession.getInstance().logout();
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showToast(message);
        }
    }
}
