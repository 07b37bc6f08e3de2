/*
 * Receives the security token requested by RegisterClickListener and forwards it to the activity's
 * verify-code request.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.util.TokenCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RegisterVerifyCallback implements TokenCallback {

    final RegisterClickListener owner;

    RegisterVerifyCallback(RegisterClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onToken(int code, String message, String token) {
        // code and message are not checked; only the token is passed on.
        owner.activity.requestVerifyCode(token);
    }

    @Override
    public void onFailure() {
        // On failure no request is made and the user only sees a try-later toast.
        ToastUtil.showToast("稍后再试");
    }
}
