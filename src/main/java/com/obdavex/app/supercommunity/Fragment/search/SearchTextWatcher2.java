/*
 * Watches the search field so the cursor stays at the end of the text and the clear button shows
 * only when there is text.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher2 implements TextWatcher {
    final CommunitySearchFragment fragment;

    SearchTextWatcher2(final CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        int length = fragment.searchEdit.getText().length();
        // Moving the selection does not change the text, so this call does not trigger the watcher
        // again.
        fragment.searchEdit.setSelection(length);

        if (length > 0) {
            if (fragment.searchEditCancel.getVisibility() != View.VISIBLE) {
                fragment.searchEditCancel.setVisibility(View.VISIBLE);
            }
        }
        else {
            // INVISIBLE keeps the button's space in the layout, so the field does not shift when
            // the button reappears.
            fragment.searchEditCancel.setVisibility(View.INVISIBLE);
        }
    }
}
