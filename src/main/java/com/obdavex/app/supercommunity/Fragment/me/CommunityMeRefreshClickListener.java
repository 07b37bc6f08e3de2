/*
 * Handles the refresh button for CommunityMeActivitiesTimeFragment: it drops rapid repeat taps,
 * shows a refreshing toast, then requests activities again with the fragment's current sortType so
 * the reload keeps the order the user chose.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CommunityMeRefreshClickListener implements View.OnClickListener {
    final CommunityMeActivitiesTimeFragment fragment;

    CommunityMeRefreshClickListener(CommunityMeActivitiesTimeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Returning early on a repeated tap keeps quick double taps from sending duplicate
        // activity requests.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.requestActivities(fragment.sortType);
    }
}
