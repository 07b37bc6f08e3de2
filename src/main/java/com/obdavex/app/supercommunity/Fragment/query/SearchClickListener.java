/*
 * Sends each title-bar tap to the fragment by view id; ids not listed are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

import com.obdavex.app.supercommunity.R;

/**
 * Title bar of the search entry screen: back, search, clear the input, and open the input.
 */
class SearchClickListener implements View.OnClickListener {
    final CommunitySearchFragment fragment;

    SearchClickListener(CommunitySearchFragment fragment) {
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
            case R.id.title_bar_edit_cancel:
                // Only the text is cleared; no search is run.
                fragment.searchEdit.setText("");
                break;
            // A tap on the edit field itself opens the input.
            case R.id.title_bar_edit:
                fragment.showSearchInput();
                break;
            default:
                break;
        }
    }
}
