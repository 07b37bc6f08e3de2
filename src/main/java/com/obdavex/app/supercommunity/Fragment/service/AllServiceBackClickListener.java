/*
 * Handles clicks on the all-services title bar. It calls the fragment's goBack only when the
 * clicked view has the left title text id, and ignores clicks on any other view.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class AllServiceBackClickListener implements android.view.View.OnClickListener {
    final CommunityAllServiceShowFragment fragment;

    AllServiceBackClickListener(CommunityAllServiceShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
        if (R.id.title_bar_left_txt == v.getId()) {
            fragment.goBack();
        }

    }
}
