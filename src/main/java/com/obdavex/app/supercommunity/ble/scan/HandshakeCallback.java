/*
 * Passes the connector's heartbeat result on to a SimpleCallback. Completion delivers the stored
 * device info, and an error wraps the numeric code in an Exception; with a null callback both do
 * nothing.
 */
package com.obdavex.app.supercommunity.ble.scan;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.renteria.btprotocolsdklib.DeviceInfo2;

/**
 * Ends a {@link RenteriaBleHelper#handshake} with the lock it greeted, or the connector's error code.
 */
class HandshakeCallback implements BleCallbacks.HeartbeatCallback {
    final DeviceInfo2 info;
    final SimpleCallback<DeviceInfo2> callback;

    HandshakeCallback(DeviceInfo2 info, SimpleCallback<DeviceInfo2> callback) {
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void onComplete() {
        if (callback != null) {
            callback.onSuccess(info);
        }
    }

    @Override
    public void onError(int errCode) {
        if (callback != null) {
            // Only the code survives, in the message text; for example, code 8 gives "BLE error
            // 8".
            callback.onError(new Exception("BLE error " + errCode));
        }
    }
}
