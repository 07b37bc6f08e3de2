/*
 * Retry handler for the list fragment's empty view. Unless the click is a repeat, it shows the
 * refreshing text and reruns loadData, whose callback decides between the list and the empty view.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RefreshClickListener implements android.view.View.OnClickListener {
    final CommunityServiceListFragment fragment;

    RefreshClickListener(CommunityServiceListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // Returns when isRepeatedClick is true, so a true value blocks the click.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        ToastUtil.showToast(fragment.getString(R.string.refreshing_title));
        fragment.loadData();
    }
}
