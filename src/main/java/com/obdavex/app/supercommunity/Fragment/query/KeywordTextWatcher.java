package com.obdavex.app.supercommunity.Fragment.query;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The text of the result screen's search box becomes the filter keyword of the list.
 */
class KeywordTextWatcher implements TextWatcher {
    final CommunitySearchResultFragment fragment;

    KeywordTextWatcher(CommunitySearchResultFragment fragment) {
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
        // This runs on every edit, including setText, so the filter follows each keystroke. An
        // empty box gives an empty keyword.
        fragment.setFilterKeyword(s.toString());
    }
}
