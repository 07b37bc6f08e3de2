/*
 * Click listener tied to a circle search results fragment whose onClick takes no action on any
 * click.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

class CircleNoOpClickListener implements View.OnClickListener {
    final CommunitySearchResultCircleFragment fragment;

    CircleNoOpClickListener(CommunitySearchResultCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
    }
}
