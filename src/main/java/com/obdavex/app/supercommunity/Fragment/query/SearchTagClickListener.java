/*
 * Each hot-word TextView gets its own listener that holds that view; a tap copies the view's
 * current text into the fragment's search box and then submits it.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;
import android.widget.TextView;

/**
 * A hot word searches for itself.
 */
class SearchTagClickListener implements View.OnClickListener {
    final CommunitySearchFragment fragment;
    final TextView view;

    SearchTagClickListener(CommunitySearchFragment fragment, TextView view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        fragment.searchEdit.setText(view.getText());
        fragment.submitSearch();
    }
}
