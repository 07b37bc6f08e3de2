/*
 * Retry click for the all-services screen. It drops a click that SystemUtil reports as repeated,
 * and otherwise asks the fragment to refreshServices.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class AllServiceRetryClickListener implements android.view.View.OnClickListener {
    final CommunityAllServiceShowFragment fragment;

    AllServiceRetryClickListener(CommunityAllServiceShowFragment fragment) {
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
