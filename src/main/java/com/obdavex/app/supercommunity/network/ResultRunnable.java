/*
 * Wraps a result into a `Runnable` whose `run` passes it to the stored callback's `onSuccess`, so
 * delivery can be posted to another thread.
 */
package com.obdavex.app.supercommunity.network;

class ResultRunnable implements Runnable {
    final HttpManager manager;
    final Callback2 callback;
    final Object result;

    ResultRunnable(HttpManager manager, Callback2 callback, Object result) {
        this.manager = manager;
        this.callback = callback;
        this.result = result;
    }

    @Override
    public void run() {
        callback.onSuccess(result);
    }
}
