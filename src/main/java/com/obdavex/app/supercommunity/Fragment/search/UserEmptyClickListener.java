/*
 * Click listener for the user search result fragment whose onClick takes no action, so clicks do
 * nothing.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class UserEmptyClickListener implements View.OnClickListener {
    final CommunitySearchResultUserFragment fragment;

    UserEmptyClickListener(final CommunitySearchResultUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
