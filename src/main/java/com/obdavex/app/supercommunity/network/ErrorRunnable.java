/*
 * Wraps an error message and a detail message into a `Runnable` whose `run` passes both to the
 * stored callback's `onError`, so the delivery can be posted to another thread.
 */
package com.obdavex.app.supercommunity.network;

class ErrorRunnable implements Runnable {
    final HttpManager manager;
    final Callback2 callback;
    final String errorMessage;
    final String detailMessage;

    ErrorRunnable(HttpManager manager, Callback2 callback, String errorMessage, String detailMessage) {
        this.manager = manager;
        this.callback = callback;
        this.errorMessage = errorMessage;
        this.detailMessage = detailMessage;
    }

    @Override
    public void run() {
        callback.onError(errorMessage, detailMessage);
    }
}
