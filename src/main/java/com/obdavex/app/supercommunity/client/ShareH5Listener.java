/*
 * Share result listener for the share popup; both callbacks are empty, so share outcomes are
 * ignored.
 */
package com.obdavex.app.supercommunity.client;

import com.example.umshare.toH5.OnShareH5Listener;

class ShareH5Listener extends OnShareH5Listener {

    final ShareClickListener clickListener;

    ShareH5Listener(final ShareClickListener clickListener) {
        this.clickListener = clickListener;
    }

    // 分享结果不做处理
    @Override
    public void onShareSGResponse(String jsonResponse) {
    }

    @Override
    public void onShareH5ResponseState(String shareChannel, String callback, String state) {
    }
}
