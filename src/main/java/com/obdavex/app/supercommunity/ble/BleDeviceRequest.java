package com.obdavex.app.supercommunity.ble;

import androidx.annotation.NonNull;

import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceModel;

import java.util.ArrayList;
import java.util.List;

public class BleDeviceRequest {
    public String communityId;
    public String userId;
    public String supplierKey;
    public String deviceCode;
    public String deviceName;
    public Object payload;

    /** 转为列表返回 */
    @NonNull
    public static List<BleDeviceRequest> of(@NonNull BleDeviceRequest request) {
        List<BleDeviceRequest> list = new ArrayList<>();
        list.add(request);
        return list;
    }

    /** 把设备信息转为BLE请求 */
    @NonNull
    public static List<BleDeviceRequest> fromGuardDevices(String communityId, String userId, List<GuardDeviceModel> devices) {
        if (devices == null || devices.size() <= 0) {
            return new ArrayList<>();
        }
        List<BleDeviceRequest> list = new ArrayList<>();
        for (GuardDeviceModel info : devices) {
            BleDeviceRequest device = new BleDeviceRequest();
            device.communityId = communityId;
            device.userId = userId;
            device.supplierKey = info.supplierKey;
            device.deviceCode = info.code;
            list.add(device);
        }
        return list;
    }
}
