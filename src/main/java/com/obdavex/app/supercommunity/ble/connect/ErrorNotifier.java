/*
 * Posted by BleConnectionManager.fail to run on the main thread, where it gives the callback a
 * generic "Failed" exception; with a null callback it does nothing.
 */
package com.obdavex.app.supercommunity.ble.connect;

import com.d.lib.common.event.bus.callback.SimpleCallback;

class ErrorNotifier implements Runnable {
    final BleConnectionManager owner;
    final SimpleCallback callback;

    ErrorNotifier(BleConnectionManager owner, SimpleCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onError(new Exception("Failed"));
        }
    }
}
