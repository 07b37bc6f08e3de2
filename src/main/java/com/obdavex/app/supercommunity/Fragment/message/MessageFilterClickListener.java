/*
 * Click handler that asks CommunityMessageFragment to mark all messages read, and ignores clicks
 * that SystemUtil reports as rapid repeats.
 */
package com.obdavex.app.supercommunity.Fragment.message;

import android.view.View;

import com.obdavex.app.supercommunity.util.SystemUtil;

class MessageFilterClickListener implements View.OnClickListener {

    final CommunityMessageFragment fragment;

    MessageFilterClickListener(CommunityMessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        //不允许重复快速点击
        if (SystemUtil.isRepeatedClick()) return;
        fragment.markAllRead();
    }
}
