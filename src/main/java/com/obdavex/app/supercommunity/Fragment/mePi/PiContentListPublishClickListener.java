/*
 * Reports the current community when the publish button is tapped. The id is read from the
 * CommunityState singleton at click time, so it is whichever community is current then.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.SystemUtil;

class PiContentListPublishClickListener implements View.OnClickListener {

    final PiContentListFragment fragment;

    PiContentListPublishClickListener(PiContentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // Same guard as the retry button: it acts only when isRepeatedClick is false.
        if (!SystemUtil.isRepeatedClick()) {
            this.fragment.reportItem(CommunityState.getInstance().getCommunityId());
        }

    }
}
