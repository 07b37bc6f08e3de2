/*
 * Delete handler for one search history tag: it removes the entry at the position captured when
 * the listener was built, then has the fragment update its history layout.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;

class PeripherySearchTagClickListener implements View.OnClickListener {
    final PeripherySearchFragment.SearchHistoryAdapter owner;
    final int position;

    PeripherySearchTagClickListener(PeripherySearchFragment.SearchHistoryAdapter searchHistoryAdapter, int position) {
        owner = searchHistoryAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        owner.removeItem(position);
        owner.fragment.updateHistoryLayout();
    }
}
