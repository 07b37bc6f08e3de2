/*
 * Click listener for the combined search result fragment whose onClick takes no action, so clicks
 * do nothing.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class SynthesizeEmptyClickListener implements View.OnClickListener {
    final CommunitySearchResultSynthesizeFragment fragment;

    SynthesizeEmptyClickListener(final CommunitySearchResultSynthesizeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
