package com.obdavex.app.supercommunity.client;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * {@link com.obdavex.app.supercommunity.client.LoginSMSActivity}的内部类: after each edit of its fields the
 * button state is checked again, without a tip.
 */
class SmsTextWatcher implements TextWatcher {
    final LoginSMSActivity activity;

    SmsTextWatcher(LoginSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // beforeTextChanged and onTextChanged stay empty, so the check runs once per edit, after
        // the text is applied.
        activity.updateLoginButtonState(false);
    }
}
