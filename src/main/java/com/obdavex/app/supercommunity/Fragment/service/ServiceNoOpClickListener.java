/*
 * Click listener bound to the service fragment; its onClick body is empty, so a tap does nothing.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

class ServiceNoOpClickListener implements View.OnClickListener {

    final CommunityServiceFragment fragment;

    ServiceNoOpClickListener(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {

    }
}
