/*
 * A tap on a history row fills the fragment's search box with that row's text and then submits it,
 * using the fragment's search box and history adapter.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;
import android.widget.AdapterView;

/**
 * A history entry searches for itself again.
 */
class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final CommunitySearchFragment fragment;

    SearchItemClickListener(CommunitySearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.searchEdit.setText(fragment.historyAdapter.getItemAt(position));
        // Runs after setText, so the box already shows the chosen entry when the search is
        // submitted.
        fragment.submitSearch();
    }
}
