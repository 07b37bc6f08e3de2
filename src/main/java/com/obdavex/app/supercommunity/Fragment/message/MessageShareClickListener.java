/*
 * Click listener that reloads CommunityMessageFragment's data on each click and writes a debug log
 * line. Clicks that SystemUtil reports as rapid repeats are dropped first.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.SystemUtil;

class MessageShareClickListener implements View.OnClickListener {

    final CommunityMessageFragment fragment;

    MessageShareClickListener(CommunityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //不允许重复快速点击
        if (SystemUtil.isRepeatedClick()) return;
        fragment.reloadData();
        LogUtil.logDebugWithTag("cy----msg", "128");
    }
}
