/*
 * Routes clicks on the PeripherySearchFragment's title bar by view id: the left text goes back,
 * the right text submits the search, the cancel view clears the field and the field itself calls
 * showSearchEdit.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class SearchClickListener implements View.OnClickListener {
    final PeripherySearchFragment owner;

    SearchClickListener(PeripherySearchFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_left_txt:
                owner.goBack();
                break;
            case R.id.title_bar_right_txt:
                owner.submitSearch();
                break;
            case R.id.title_bar_edit_cancel:
                // If searchEdit is null, a cancel click does nothing, and any id not listed falls
                // through with no action.
                if (owner.searchEdit != null) {
                    owner.searchEdit.setText("");
                }
                break;
            case R.id.title_bar_edit:
                owner.showSearchEdit();
                break;
        }
    }
}
