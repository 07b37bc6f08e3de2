/*
 * Click listener for the all-services fragment whose onClick does nothing. Assigning it makes a
 * view take clicks without acting on them.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

class NoopClickListener implements android.view.View.OnClickListener {
    final CommunityAllServiceShowFragment fragment;

    NoopClickListener(CommunityAllServiceShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(android.view.View v) {
    }
}
