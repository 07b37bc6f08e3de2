/*
 * Watches the fragment's search input and toggles the fragment's cancel icon after each edit; the
 * two earlier hooks do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the clear icon of the search input only while it holds text.
 */
class SearchTextWatcher implements TextWatcher {
    final CommunitySearchFragment fragment;

    SearchTextWatcher(CommunitySearchFragment fragment) {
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
        // Empty or null text gives GONE, so the hidden icon takes no layout space; any character,
        // even a space, makes it VISIBLE.
        fragment.cancelIcon.setVisibility(TextUtils.isEmpty(s) ? View.GONE : View.VISIBLE);
    }
}
