package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Starts the fragment's share on a tap and drops any tap that SystemUtil.isRepeatedClick reports
 * as repeated, so a quick double tap does not share twice.
 */
class InvateLoadClickListener implements View.OnClickListener {

    final CommunityMeInvateFragment fragment;

    InvateLoadClickListener(CommunityMeInvateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {//防抖动
            return;
        }
        fragment.share();
    }
}
