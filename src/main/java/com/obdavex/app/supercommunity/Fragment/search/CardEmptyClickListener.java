/*
 * Click listener for the card search result fragment whose onClick takes no action, so clicks do
 * nothing.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class CardEmptyClickListener implements View.OnClickListener {
    final CommunitySearchResultCardFragment fragment;

    CardEmptyClickListener(final CommunitySearchResultCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
