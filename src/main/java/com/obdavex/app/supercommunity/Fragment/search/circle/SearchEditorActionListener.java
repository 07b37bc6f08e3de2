/*
 * Submits the circle search when the keyboard's action key is pressed, for an unspecified or send
 * action that arrives without a key event or on key release.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final CommunitySearchCircleFragment fragment;

    SearchEditorActionListener(CommunitySearchCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event is null when the action comes from the soft keyboard
        if ((event == null || event.getAction() == KeyEvent.ACTION_UP)
                && (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEND)) {
            fragment.submitSearch();
        }
        // Returns true for every action, so the box's default handling is skipped even for actions
        // that do not submit.
        return true;
    }
}
