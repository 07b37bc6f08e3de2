/*
 * Removes one entry from the history adapter when the delete button of that row is tapped.
 */
package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * The delete button of a history row removes that entry.
 */
class SearchDeleteClickListener implements View.OnClickListener {
    final CommunitySearchFragment.HistoryAdapter adapter;
    /**
     * The row index is captured when the listener is made and passed unchanged to removeItem.
     */
    final int position;

    SearchDeleteClickListener(CommunitySearchFragment.HistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeItem(position);
    }
}
