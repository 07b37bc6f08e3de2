/*
 * Deletes one search-history entry when its tag is tapped, then has the owning fragment rebuild
 * the history view.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

import android.view.View;

class SearchCircleTagClickListener implements View.OnClickListener {
    final CommunitySearchCircleFragment.SearchHistoryAdapter adapter;
    final int position;

    SearchCircleTagClickListener(CommunitySearchCircleFragment.SearchHistoryAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // Removal comes before the refresh so the rebuilt view no longer shows the entry.
        adapter.removeItem(position);
        adapter.fragment.refreshHistoryAdapter();
    }
}
