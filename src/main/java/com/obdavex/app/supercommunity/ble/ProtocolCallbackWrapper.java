/*
 * Adapts an SDK callback that yields DeviceInfo2 into a callback about the original
 * BleDeviceRequest. Errors pass straight through.
 */
package com.obdavex.app.supercommunity.ble;

import com.d.lib.common.event.bus.callback.SimpleCallback;

class ProtocolCallbackWrapper implements SimpleCallback<com.renteria.btprotocolsdklib.DeviceInfo2> {
    final  DoorOpenState owner;
    final  SimpleCallback callback;
    final BleDeviceRequest request;
    ProtocolCallbackWrapper(DoorOpenState owner,SimpleCallback callback,BleDeviceRequest request){
        this.owner = owner;
        this.callback = callback;
        this.request = request;
    }
    @Override
    public void onSuccess(com.renteria.btprotocolsdklib.DeviceInfo2 result) {
        // The SDK result is dropped, and the stored request is reported instead. With a null
        // callback, nothing is reported.
        if (callback != null) {
            callback.onSuccess(request);
        }

    }

    @Override
    public void onError(Throwable t) {
        if (callback != null) {
            callback.onError(t);
        }
    }
}
