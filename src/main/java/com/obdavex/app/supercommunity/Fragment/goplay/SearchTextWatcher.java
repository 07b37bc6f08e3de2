/*
 * After each edit, keeps the PeripherySearchFragment's search field and its cancel view in step:
 * the cursor is moved to the end of the text, and the cancel view is shown while there is text and
 * hidden when the field is empty.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
    final PeripherySearchFragment owner;

    SearchTextWatcher(PeripherySearchFragment fragment) {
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
        int len = owner.searchEdit.getText().length();
        // Changing the selection does not change the text, so this call does not fire this watcher
        // again.
        owner.searchEdit.setSelection(len);
        if (len > 0) {
            if (owner.editCancel.getVisibility() != View.VISIBLE) {
                owner.editCancel.setVisibility(View.VISIBLE);
            }
        } else {
            // INVISIBLE rather than GONE keeps the cancel view's space in the layout.
            owner.editCancel.setVisibility(View.INVISIBLE);
        }
    }
}
