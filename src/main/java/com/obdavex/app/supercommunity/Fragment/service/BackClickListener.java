/*
 * Title-bar click handler for the service list fragment. Both the left and right title texts use
 * it, but only the left text's id triggers goBack.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class BackClickListener implements android.view.View.OnClickListener {
    final CommunityServiceListFragment fragment;

    BackClickListener(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        if (R.id.title_bar_left_txt == v.getId()) {
            fragment.goBack();
        }
    }
}
