/*
 * Reruns the search result fragment's loadData on click, ignoring clicks that
 * SystemUtil.isRepeatedClick flags as repeats, so a quick double tap sends one load.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class SearchResultEditClickListener implements View.OnClickListener {
    final CommunitySearchResultFragment fragment;

    SearchResultEditClickListener(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        this.fragment.loadData();
    }
}
