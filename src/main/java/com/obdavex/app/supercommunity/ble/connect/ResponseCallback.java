/*
 * Links protocol loading to sending: on success it sends the request's filled-in content to the
 * device, and on error it fails the exchange, passing the original caller's callback through both
 * paths.
 */
package com.obdavex.app.supercommunity.ble.connect;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.obdavex.app.supercommunity.ble.BleDeviceRequest;

class ResponseCallback implements SimpleCallback<BleDeviceRequest> {
    final BleConnectionManager owner;
    final BleDeviceRequest request;
    final SimpleCallback callback;

    ResponseCallback(BleConnectionManager owner, BleDeviceRequest request, SimpleCallback callback) {
        this.owner = owner;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(BleDeviceRequest bleDeviceRequest) {
        // Uses the stored request rather than the argument; deliverResponse passes the same object
        // it filled, so content is already set here.
        owner.sendCommand(request.content, callback);
    }

    @Override
    public void onError(Throwable throwable) {
        owner.fail(callback);
    }
}
