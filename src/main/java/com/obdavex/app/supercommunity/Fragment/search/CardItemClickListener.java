/*
 * Item click listener for the card result list. A click writes the clicked position to the log,
 * tagged with the fragment's fragmentName, and then queries whether the list can scroll upward.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final CommunitySearchResultCardFragment fragment;

    CardItemClickListener(final CommunitySearchResultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i(fragment.fragmentName, "132 position:" + position);
        fragment.refreshLayout.getListView().canScrollVertically(-1);
    }
}
