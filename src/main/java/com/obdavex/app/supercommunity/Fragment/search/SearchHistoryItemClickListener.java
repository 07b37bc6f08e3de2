/*
 * Click listener for one search-history row's delete control. It removes the entry at the stored
 * position and then resizes the history area.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class SearchHistoryItemClickListener implements View.OnClickListener {
    final CommunitySearchFragment.SearchHistoryAdapter adapter;
    final int position;

    SearchHistoryItemClickListener(final CommunitySearchFragment.SearchHistoryAdapter adapter, final int position) {
        this.adapter = adapter;
        // position holds the row index as it was when the listener was created.
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.removeItem(position);
        adapter.fragment.adjustHistoryHeight();
    }
}
