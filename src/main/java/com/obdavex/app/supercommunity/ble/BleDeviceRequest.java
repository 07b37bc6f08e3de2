/*
 * Holds the fields of one door-device request for BLE work and builds lists of such requests. One
 * factory wraps a single request, and the other maps guard-device models into new requests that
 * share the given communityId and loudongId.
 */
package com.obdavex.app.supercommunity.ble;

import androidx.annotation.NonNull;

import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceRequest {
    public String communityId;
    public String loudongId;
    public String userId;
    public String supplierKey;
    public String deviceCode;
    public String deviceName;
    public Object payload;
    /** 设备蓝牙地址 */
    public String mac;
    /** 开门协议内容 */
    public String content;

    /** 转为列表返回 */
    @NonNull
    public static List<BleDeviceRequest> of(@NonNull BleDeviceRequest request) {
        // The given request object itself goes into a new mutable one-element list.
        List<BleDeviceRequest> list = new ArrayList<>();
        list.add(request);
        return list;
    }

    /** 把设备信息转为BLE请求 */
    @NonNull
    public static List<BleDeviceRequest> create(String communityId, String loudongId, List<GuardDeviceModel> devices) {
        // A null or empty device list gives a new empty mutable list rather than null, so callers
        // can iterate without a check.
        if (devices == null || devices.size() <= 0) {
            return new ArrayList<>();
        }
        List<BleDeviceRequest> list = new ArrayList<>();
        for (GuardDeviceModel info : devices) {
            BleDeviceRequest device = new BleDeviceRequest();
            device.communityId = communityId;
            device.loudongId = loudongId;
            device.supplierKey = info.supplierKey;
            device.deviceCode = info.code;
            // mac gets the same code value as deviceCode. userId, deviceName, payload and content
            // stay null.
            device.mac = info.code;
            list.add(device);
        }
        return list;
    }
}
