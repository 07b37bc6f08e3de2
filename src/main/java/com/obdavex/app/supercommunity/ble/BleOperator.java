package com.obdavex.app.supercommunity.ble;

import androidx.annotation.NonNull;

import com.d.lib.common.event.bus.callback.SimpleCallback;

import java.util.List;

/**
 * Generic contract over a device type T. connectBatch takes BleDeviceRequest items, while release
 * and fetch take a T, and results come back through a SimpleCallback of T.
 */
public interface BleOperator<T> {
    /** 对单个设备进行操作 */
    void release(T device);
    /** 同时对多个设备进行操作 */
    void connectBatch(@NonNull List<BleDeviceRequest> requests, SimpleCallback<T> callback);
    /** 对单个设备进行操作，并通过回调返回结果 */
    void fetch(T device, SimpleCallback<T> callback);
}
