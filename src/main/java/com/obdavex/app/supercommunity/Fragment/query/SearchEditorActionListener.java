/*
 * Submits the search from the soft keyboard's action button or a hardware enter key, and consumes
 * every editor action it receives.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's send or enter key submits the search.
 */
class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CommunitySearchFragment fragment;

    SearchEditorActionListener(CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // A null event comes from the soft keyboard's action button, and only the send action
        // submits.
        if (event == null) {
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                fragment.submitSearch();
            }
            // Returning true consumes the action, so the editor runs no default action of its own.
            return true;
        }
        // Key-up only, so one press does not submit twice.
        if (event.getAction() == KeyEvent.ACTION_UP
                && (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEND)) {
            // IME_NULL is the action id an enter key reports together with its event.
            fragment.submitSearch();
        }
        // Key-down events and other keys are consumed too, without submitting.
        return true;
    }
}
