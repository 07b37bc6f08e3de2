package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

/**
 * Back button and search box of the result screen: both return to the search entry screen, where
 * the box takes input.
 */
class ResultClickListener implements View.OnClickListener {
    final CommunitySearchResultFragment fragment;

    ResultClickListener(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Both views share this listener, so the click never looks at which view was tapped.
        fragment.goBack();
    }
}
