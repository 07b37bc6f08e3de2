/*
 * Click listener for one hot-word label. It copies that label's text into the search field and
 * starts a search.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;
import android.widget.TextView;

class HotWordClickListener implements View.OnClickListener {
    final TextView view;
    final CommunitySearchFragment fragment;

    HotWordClickListener(final CommunitySearchFragment fragment, final TextView view) {
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // If either view is null, the field keeps its current text, but submitSearch still runs.
        if (fragment.searchEdit != null && view != null) {
            fragment.searchEdit.setText(view.getText());
        }
        fragment.submitSearch();
    }
}
