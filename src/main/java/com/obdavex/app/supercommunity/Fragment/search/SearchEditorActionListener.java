/*
 * Starts a search from editor actions on the search field, handling both soft-keyboard actions and
 * hardware key events.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CommunitySearchFragment fragment;

    SearchEditorActionListener(final CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Actions without a KeyEvent come from the soft keyboard; the send action searches.
        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                fragment.submitSearch();
            }
            return true;
        }
        // A hardware Enter key arrives with IME_NULL. Searching only on ACTION_UP stops one press,
        // which sends both a down and an up event, from searching twice.
        if (event.getAction() == KeyEvent.ACTION_UP
                && (actionId == EditorInfo.IME_NULL
                || actionId == EditorInfo.IME_ACTION_SEND)) {
            fragment.submitSearch();
        }
        // Returning true marks every editor action as handled, whether or not a search ran.
        return true;
    }
}
