/*
 * Receives the SecurityGuard token requested by ResetPasswordClickListener and reaches the
 * fragment through that listener to call sendVerifyCode with the list argument. A failure only
 * shows a fixed toast.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.util.TokenCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class VerifyCodeCallback implements TokenCallback {
    final ResetPasswordClickListener owner;

    VerifyCodeCallback(ResetPasswordClickListener owner) {
        this.owner = owner;
    }
    @Override
    public void onToken(int code, String key, String list) {
        owner.fragment.sendVerifyCode(list);
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast("稍后再试");
    }
}
