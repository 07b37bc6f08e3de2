/*
 * Receives the token for a retried phone check and passes it to validatePhone, together with the
 * fragment's type as a string and its phone; the code and msg arguments are ignored. A failure
 * only shows a "try again later" toast.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.util.TokenCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ChangePhoneRetryListener implements TokenCallback {

    final ChangePhoneFragment fragment;

    ChangePhoneRetryListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onToken(int code, String msg, String token) {
        fragment.validatePhone(token, fragment.type + "", fragment.phone);
    }

    @Override
    public void onFailure() {
        ToastUtil.showToast("稍后再试");
    }
}
