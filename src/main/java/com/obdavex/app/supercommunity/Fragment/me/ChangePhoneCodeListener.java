/*
 * Forwards a fully entered verification code to the ChangePhoneFragment: when its type is 2 the
 * code goes to submitCode, and for any other type it goes to submitChange.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.widget.VerificationCodeInput;

class ChangePhoneCodeListener implements VerificationCodeInput.OnCodeEnteredListener {
    ChangePhoneCodeListener(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    final ChangePhoneFragment fragment;

    @Override
    public void onCodeInput(String code) {
        if (fragment.type == 2) {
            fragment.submitCode(code);
        } else {
            fragment.submitChange(code);
        }
    }
}
