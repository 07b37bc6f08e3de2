/*
 * Wraps an `EntityWrapper` into a `Runnable` whose `run` passes it to the stored callback's
 * `onFailure`, not `onSuccess`, so that delivery can be posted to another thread.
 */
package com.obdavex.app.supercommunity.network;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;

class SuccessRunnable implements Runnable {
    final HttpManager manager;
    final Callback2 callback;
    final EntityWrapper wrapper;

    SuccessRunnable(HttpManager manager, Callback2 callback,EntityWrapper wrapper){
        this.manager = manager;
        this.callback = callback;
        this.wrapper = wrapper;
    }
    @Override
    public void run() {
        callback.onFailure(wrapper);
    }
}
