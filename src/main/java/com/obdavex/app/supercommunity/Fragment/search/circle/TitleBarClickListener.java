/*
 * Dispatches clicks from the circle search title bar by view id: back, submit, clear the text, or
 * focus the edit box; any other id is ignored.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class TitleBarClickListener implements View.OnClickListener {
    final CommunitySearchCircleFragment fragment;

    TitleBarClickListener(CommunitySearchCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                fragment.goBack();
                break;

            case R.id.title_bar_right_txt:
                fragment.submitSearch();
                break;

            // Clearing the text fires SearchTextWatcher, which hides this clear button again.
            case R.id.title_bar_edit_cancel:
                if (fragment.editText != null) {
                    fragment.editText.setText("");
                }
                break;

            // A tap on the still-unfocusable box makes it focusable through focusEditText.
            case R.id.title_bar_edit:
                fragment.focusEditText();
                break;

        }
    }
}
