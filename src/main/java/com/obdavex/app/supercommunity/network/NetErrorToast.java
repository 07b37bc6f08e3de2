/*
 * Shows the `community_tips_net` string resource as a toast when run; `HttpCallback` posts it to
 * the main thread when no network is available.
 */
package com.obdavex.app.supercommunity.network;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class NetErrorToast implements Runnable{
    final HttpCallback callback;

    NetErrorToast(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        ToastUtil.showToastRes(R.string.community_tips_net);
    }
}
