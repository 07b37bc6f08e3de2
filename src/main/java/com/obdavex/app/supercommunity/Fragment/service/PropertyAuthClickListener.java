/*
 * Click handler for the list fragment's auth tip text. It opens UserServiceActivity with type
 * PROPERTY_IDENTIFY_APPLY and an empty second argument.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.client.UserServiceActivity;

class PropertyAuthClickListener implements android.view.View.OnClickListener {
    final CommunityServiceListFragment fragment;

    PropertyAuthClickListener(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The host activity starts the screen.
        UserServiceActivity.startWithType(fragment.requireHostActivity(), "PROPERTY_IDENTIFY_APPLY", "");
    }
}
