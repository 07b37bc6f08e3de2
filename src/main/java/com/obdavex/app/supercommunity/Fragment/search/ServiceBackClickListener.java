/*
 * Handles title bar clicks for the service result fragment: only the left title text reacts, by
 * calling goBack, and any other view id is ignored.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class ServiceBackClickListener implements View.OnClickListener {
    final CommunitySearchResultServiceFragment fragment;

    ServiceBackClickListener(CommunitySearchResultServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_bar_left_txt:
                this.fragment.goBack();
                return;
            default:
                return;
        }
    }
}
