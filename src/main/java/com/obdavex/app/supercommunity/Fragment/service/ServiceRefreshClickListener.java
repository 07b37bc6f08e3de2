/*
 * Retry control for the service screen: each accepted tap calls refreshServices on the fragment
 * given at construction, with no toast or other feedback of its own.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Reloads the service screen when tapped, unless isRepeatedClick returns true.
 */
class ServiceRefreshClickListener implements View.OnClickListener {

    final CommunityServiceFragment fragment;

    ServiceRefreshClickListener(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        fragment.refreshServices();
    }
}
