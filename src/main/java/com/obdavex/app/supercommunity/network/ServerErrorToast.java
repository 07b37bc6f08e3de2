/*
 * Shows a fixed server-data-error toast when run; the message is a non-empty constant, so the
 * emptiness check always passes.
 */
package com.obdavex.app.supercommunity.network;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServerErrorToast implements Runnable{
    final HttpCallback callback;

    ServerErrorToast(HttpCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        String msg = "服务器数据异常";
        if(!TextUtils.isEmpty(msg)){
            ToastUtil.showToast(msg);
        }
    }
}
