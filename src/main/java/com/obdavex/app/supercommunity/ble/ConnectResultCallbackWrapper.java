/*
 * Forwards connect results for a BleDeviceRequest to an untyped SimpleCallback, passing the
 * success value and the error through unchanged.
 */
package com.obdavex.app.supercommunity.ble;

import com.d.lib.common.event.bus.callback.SimpleCallback;

class ConnectResultCallbackWrapper implements SimpleCallback<BleDeviceRequest> {
    final DoorOpenState owner;
    final SimpleCallback callback;
    ConnectResultCallbackWrapper(DoorOpenState owner,SimpleCallback simpleCallback){
        this.owner = owner;
        this.callback = simpleCallback;
    }

    @Override
    public void onSuccess(BleDeviceRequest result) {
        // When no callback was supplied, both the success and the error paths do nothing.
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            callback.onError(t);
        }
    }
}
