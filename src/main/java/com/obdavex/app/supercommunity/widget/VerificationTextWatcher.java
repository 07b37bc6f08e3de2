/*
 * There is one watcher per box, bound to that box's index, and of the three TextWatcher callbacks
 * only afterTextChanged acts.
 */
package com.obdavex.app.supercommunity.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * A digit typed into a box moves the input on to the next box.
 */
class VerificationTextWatcher implements TextWatcher {
    final VerificationCodeInput input;
    final int index;

    VerificationTextWatcher(VerificationCodeInput input, int index) {
        this.input = input;
        this.index = index;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Emptying a box does nothing, and focusSuppressed also blocks the call while the input is
        // being cleared.
        if (s.length() > 0 && !input.focusSuppressed) {
            input.onBoxFilled(index);
        }
    }
}
