/*
 * Turns a tap on a history row into a search: the row's word is put in the edit box and
 * submitSearch runs, which moves the word to the front of the history.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.view.View;
import android.widget.AdapterView;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {
    final CommunitySearchCircleFragment fragment;

    HistoryItemClickListener(CommunitySearchCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The text must be set first because submitSearch reads the box.
        fragment.editText.setText(fragment.historyAdapter.getItem(position));
        fragment.submitSearch();
    }
}
