package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Reload for the service page; restores the favourite tip and fetches the services again.
 */
class ReloadClickListener implements android.view.View.OnClickListener {
    final ServiceCardBuilder owner;

    ReloadClickListener(ServiceCardBuilder owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // A true result from isRepeatedClick means the click is ignored.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }

        // No effect while the builder has no fragment.
        if (owner.fragment != null) {
            owner.fragment.findFavoriteViews();
            owner.fragment.setupEmptyView();
        }
    }
}
