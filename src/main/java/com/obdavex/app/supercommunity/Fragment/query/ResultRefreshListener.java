package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * The button of the empty view reloads the search results from the first page.
 */
class ResultRefreshListener implements View.OnClickListener {
    final CommunitySearchResultFragment fragment;

    ResultRefreshListener(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Unlike ResultRetryListener, this resets to page 1 instead of keeping the current page.
        fragment.pageIndex = 1;
        fragment.loadData();
    }
}
