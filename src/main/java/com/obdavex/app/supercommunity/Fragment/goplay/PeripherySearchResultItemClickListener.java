/*
 * Item click listener for the search results list; it keeps a reference to the results fragment,
 * but onItemClick takes no action on a tap.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import android.view.View;
import android.widget.AdapterView;

class PeripherySearchResultItemClickListener implements AdapterView.OnItemClickListener {
    final PeripherySearchResultFragment resultFragment;

    PeripherySearchResultItemClickListener(PeripherySearchResultFragment fragment) {
        resultFragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }
}
