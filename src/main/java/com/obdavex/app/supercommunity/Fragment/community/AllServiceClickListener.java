package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Reloads the all-services list from any view it is attached to. It does nothing when
 * SystemUtil.isRepeatedClick() returns true.
 */
class AllServiceClickListener implements android.view.View.OnClickListener {
    final CommunityAllServiceFragment fragment;

    AllServiceClickListener(CommunityAllServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (!SystemUtil.isRepeatedClick()) {
            fragment.reloadData();
        }
    }
}
