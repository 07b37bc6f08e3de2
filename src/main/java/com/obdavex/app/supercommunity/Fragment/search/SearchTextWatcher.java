/*
 * Serves two fragment types through separate constructors, each taking that fragment's search box
 * when the watcher is built.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Keeps the cursor at the end of the owner's search box after every change.
 */
class SearchTextWatcher implements TextWatcher {
    final EditText searchEdit;

    SearchTextWatcher(CommunitySearchBuyGoodsFragment fragment) {
        // The box is read once here, so the fragment's searchEdit must already be set when the
        // watcher is created.
        this.searchEdit = fragment.searchEdit;
    }

    SearchTextWatcher(CommunitySearchResultFragment fragment) {
        this.searchEdit = fragment.searchEdit;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Also runs after a programmatic setText, so filled-in text ends with the cursor after its
        // last character.
        searchEdit.setSelection(searchEdit.getText().length());
    }
}
