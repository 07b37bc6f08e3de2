/*
 * Item click listener for the suggestion list. It fills the search field with the history entry at
 * the clicked position and submits the search.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;
import android.widget.AdapterView;

class SearchSuggestionItemClickListener implements AdapterView.OnItemClickListener {
    final CommunitySearchFragment fragment;

    SearchSuggestionItemClickListener(final CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes historyAdapter, so the list this listener is attached to must be backed
        // by that adapter.
        fragment.searchEdit.setText(fragment.historyAdapter.getItem(position));
        fragment.submitSearch();
    }
}
