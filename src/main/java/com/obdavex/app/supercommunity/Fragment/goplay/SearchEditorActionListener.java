/*
 * Submits the PeripherySearchFragment's search from the keyboard: an unspecified or search action
 * calls submitSearch, and every event is reported as handled.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PeripherySearchFragment owner;

    SearchEditorActionListener(PeripherySearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Key-down events are consumed without searching, so a
        // hardware Enter searches once, on key up.
        if (event != null && event.getAction() != KeyEvent.ACTION_UP) {
            return true;
        }
        // A hardware Enter arrives with action id IME_NULL, which equals IME_ACTION_UNSPECIFIED,
        // so it passes this check along with the keyboard's search key.
        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED ||
                actionId == EditorInfo.IME_ACTION_SEARCH) {
            owner.submitSearch();
        }

        return true;
    }
}
