/*
 * Click listener tied to the search result fragment whose onClick is empty, so clicks on its view
 * are ignored.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class SearchResultEmptyClickListener implements View.OnClickListener {
    final CommunitySearchResultFragment fragment;

    SearchResultEmptyClickListener(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
    }
}
