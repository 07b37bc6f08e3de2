package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Reload for the service page; finds the favourite views and sets up the empty view again.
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
