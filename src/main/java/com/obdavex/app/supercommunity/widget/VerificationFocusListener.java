/*
 * Handles focus changes for the digit boxes of VerificationCodeInput. When a box gains focus it is
 * highlighted, unless the input's focusSuppressed flag is set. When a box loses focus while empty,
 * its highlight is cleared. Which box it is comes from the EditText's view id, with 0 to 5
 * handled; any other id only gets the gain-focus highlight.
 */
package com.obdavex.app.supercommunity.widget;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * 验证码输入
 */
class VerificationFocusListener implements View.OnFocusChangeListener {

    final  VerificationCodeInput verificationCodeInput;

    VerificationFocusListener(VerificationCodeInput verificationCodeInput) {
        this.verificationCodeInput = verificationCodeInput;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // This cast requires the listener to be attached only to EditText views.
        EditText editText = (EditText) v;
        int id = editText.getId();
        // While focusSuppressed is true, gaining focus does not highlight, but losing focus below
        // can still clear the highlight.
        if (hasFocus && !verificationCodeInput.focusSuppressed) {
            verificationCodeInput.setInputHighlighted(editText, true);
        }
        // Cases 0 through 5 do the same thing. A box that loses focus while it holds a digit keeps
        // its highlight, and ids outside 0–5 never have their highlight cleared here.
        switch (id) {
            case 0:
                if ((TextUtils.isEmpty(editText.getText().toString()) && !hasFocus)) {
                    verificationCodeInput.setInputHighlighted(editText, false);
                }
                break;
            case 1:
                if (TextUtils.isEmpty(editText.getText().toString()) && !hasFocus) {
                    verificationCodeInput.setInputHighlighted(editText, false);
                }
                break;
            case 2:
                if (TextUtils.isEmpty(editText.getText().toString()) && !hasFocus) {
                    verificationCodeInput.setInputHighlighted(editText, false);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(editText.getText().toString()) && !hasFocus) {
                    verificationCodeInput.setInputHighlighted(editText, false);
                }
                break;
            case 4:
                if (TextUtils.isEmpty(editText.getText().toString()) && !hasFocus) {
                    verificationCodeInput.setInputHighlighted(editText, false);
                }
                break;
            case 5:
                if (TextUtils.isEmpty(editText.getText().toString()) && !hasFocus) {
                    verificationCodeInput.setInputHighlighted(editText, false);
                }
                break;
            default:
                break;
        }
    }
}
