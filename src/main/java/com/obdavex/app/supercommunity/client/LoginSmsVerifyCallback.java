/*
 * Receives the result of a token check. Success passes the token to the SMS activity to request a
 * new verification code; failure shows a try-later toast.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.util.TokenCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * {@link LoginSmsClickListener}的内部类
 */
class LoginSmsVerifyCallback implements TokenCallback {
    final LoginSmsClickListener parent;

    LoginSmsVerifyCallback(LoginSmsClickListener parent) {
        this.parent = parent;
    }

    /**
     * The code and message arguments are ignored; only the token is forwarded.
     */
    @Override
    public void onToken(int code, String message, String token) {
        //启动重发验证码
        parent.activity.requestVerifyCode(token);
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast("稍后再试");
    }
}
