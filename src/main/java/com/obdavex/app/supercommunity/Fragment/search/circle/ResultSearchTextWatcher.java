package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the cursor at the end of the result page's search box after every change.
 */
class ResultSearchTextWatcher implements TextWatcher {
    final CommunitySearchCircleResultFragment fragment;

    ResultSearchTextWatcher(CommunitySearchCircleResultFragment fragment) {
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
        // The field is read on each change. Setting the selection changes no text, so it does not
        // call this watcher again.
        fragment.editText.setSelection(fragment.editText.getText().length());
    }
}
