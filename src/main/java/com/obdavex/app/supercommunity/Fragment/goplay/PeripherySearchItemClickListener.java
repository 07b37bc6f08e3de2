/*
 * Handles taps on the search history list: the tapped entry's text goes into the owning fragment's
 * search box and a search is submitted.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;
import android.widget.AdapterView;

class PeripherySearchItemClickListener implements AdapterView.OnItemClickListener {
    final PeripherySearchFragment searchFragment;

    PeripherySearchItemClickListener(PeripherySearchFragment fragment) {
        searchFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text is set before submitSearch, so the box shows the chosen history entry.
        searchFragment.searchEdit.setText(searchFragment.historyAdapter.getItem(position));
        searchFragment.submitSearch();
    }
}
