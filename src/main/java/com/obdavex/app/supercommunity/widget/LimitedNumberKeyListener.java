/*
 * Filters typed and pasted characters down to a caller-given set and reports a caller-given input
 * type. NumberKeyListener calls getAcceptedChars to decide which characters it keeps.
 */
package com.obdavex.app.supercommunity.widget;

import android.text.method.NumberKeyListener;

import androidx.annotation.NonNull;

class LimitedNumberKeyListener extends NumberKeyListener {
    final LimitEditText editText;
    final int inputType;
    final String acceptedChars;

    LimitedNumberKeyListener(LimitEditText editText, int inputType, String acceptedChars) {
        this.editText = editText;
        this.inputType = inputType;
        this.acceptedChars = acceptedChars;
    }

    @Override
    @NonNull
    protected char[] getAcceptedChars() {
        // Builds a new array from acceptedChars on every call, so the listener's string stays
        // unchanged. An empty string gives an empty array, and then no character is accepted.
        char[] result = new char[acceptedChars.length()];
        acceptedChars.getChars(0, acceptedChars.length(), result, 0);
        return result;
    }

    @Override
    public int getInputType() {
        return inputType;
    }
}
