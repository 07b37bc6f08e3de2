package com.obdavex.app.supercommunity.Fragment.query;

import android.view.View;

import com.obdavex.app.supercommunity.R;

/**
 * Title bar of the service search result screen: the left button goes back.
 */
class ServiceClickListener implements View.OnClickListener {
    final CommunityQueryServiceResultFragment fragment;

    ServiceClickListener(CommunityQueryServiceResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Other title bar views that share this listener do nothing here.
        if (view.getId() == R.id.title_bar_left_txt) {
            fragment.goBack();
        }
    }
}
