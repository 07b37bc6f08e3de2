package com.obdavex.app.supercommunity.http;

import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Shows the server's not-logged-in message. Posted to the main thread: a Toast can only be made on
 * a thread with a Looper, which OkHttp's callback thread has not.
 */
class NotLoginToast implements Runnable {
    final HttpManager manager;
    final String message;

    NotLoginToast(HttpManager manager, String message) {
        this.manager = manager;
        // The message is fixed when posted, and shown as the server gave it.
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtil.showToast(message);
    }
}
