/*
 * Reloads the give-like list through refreshData when the retry button is tapped, unless
 * SystemUtil reports the tap as a repeated click.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class PiGiveLikeListRetryClickListener implements View.OnClickListener {

    final PiGiveLikeListFragment fragment;

    PiGiveLikeListRetryClickListener(PiGiveLikeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Fires only when isRepeatedClick is false.
        if (!SystemUtil.isRepeatedClick()) {
            this.fragment.refreshData();
        }

    }
}
