package com.obdavex.app.supercommunity.Fragment.goplay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the cursor of the result screen's (read-only) search field at the end of the keyword.
 */
class PeripherySearchResultTextWatcher implements TextWatcher {
    final PeripherySearchResultFragment owner;

    PeripherySearchResultTextWatcher(PeripherySearchResultFragment fragment) {
        owner = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Moving the cursor leaves the text unchanged, so this does not fire again. For example, a
        // five-character keyword puts the cursor at 5.
        owner.searchEdit.setSelection(owner.searchEdit.getText().length());
    }
}
