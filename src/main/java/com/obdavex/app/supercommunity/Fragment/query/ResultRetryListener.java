package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * A tap on the empty or no-network view of the search results loads the current page again.
 */
class ResultRetryListener implements View.OnClickListener {
    final CommunitySearchResultFragment fragment;

    ResultRetryListener(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // pageIndex is left as it is, so the current page is asked for again.
        fragment.loadData();
    }
}
