/*
 * Posted by notifySuccess to run on the main thread, where it hands the request, with its content
 * filled in, to the callback; a null callback makes it a no-op.
 */
package com.obdavex.app.supercommunity.ble.connect;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.obdavex.app.supercommunity.ble.BleDeviceRequest;

class SuccessNotifier implements Runnable {
    final BleConnectionManager owner;
    final SimpleCallback callback;
    final BleDeviceRequest request;

    SuccessNotifier(BleConnectionManager owner, SimpleCallback callback, BleDeviceRequest request) {
        this.owner = owner;
        this.callback = callback;
        this.request = request;
    }

    @Override
    public void run() {
        if (callback != null) {
            callback.onSuccess(request);
        }
    }
}
