package com.obdavex.app.supercommunity.Fragment.service;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.client.UserServiceActivity;

/**
 * Opens the property identity application screen from the auth tip under the title.
 */
class PropertyAuthClickListener implements android.view.View.OnClickListener {
    final CommunityServiceListFragment fragment;

    PropertyAuthClickListener(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // requireHostActivity is expected to give an Activity, which is cast to Context to start
        // the screen.
        UserServiceActivity.startWithType((Context) fragment.requireHostActivity(), "PROPERTY_IDENTIFY_APPLY", "");
    }
}
