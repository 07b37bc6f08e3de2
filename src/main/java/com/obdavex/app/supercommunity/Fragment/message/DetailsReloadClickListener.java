/*
 * Retry action for the empty view. It drops taps that SystemUtil reports as repeated, otherwise it
 * calls loadFirstPage, which shows the dialog and asks for page 1 again.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class DetailsReloadClickListener implements View.OnClickListener {
    final CommunityMessageDetailsFragment fragment;

    DetailsReloadClickListener(CommunityMessageDetailsFragment host) {
        fragment = host;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        fragment.loadFirstPage();
    }
}
