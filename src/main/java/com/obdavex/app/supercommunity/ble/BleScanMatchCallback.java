/*
 * Receives results from a BleScanner scan and matches each seen device against a map of pending
 * door requests. On the first device whose address is a key in that map, it marks the owner's
 * scanner as not scanning and hands the request, device, RSSI and scan record to
 * DoorOpenState.handleMatchedDevice. Scan failure and cancellation go to the callback as errors,
 * and a null callback silently drops them.
 */
package com.obdavex.app.supercommunity.ble;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.util.Log;

import androidx.annotation.RequiresApi;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.obdavex.app.supercommunity.device.door.ble.core.BleScanner;

import java.util.LinkedHashMap;

class BleScanMatchCallback implements BleScanner.BleScanCallback{
    final DoorOpenState owner;
    final LinkedHashMap requestMap;
    final SimpleCallback callback;
    BleScanMatchCallback(DoorOpenState owner, LinkedHashMap requestMap,SimpleCallback callback){
        this.owner = owner;
        this.requestMap = requestMap;
        this.callback = callback;
    }

    @Override
    public void onScanFailed(int errorCode) {
        if (callback != null) {
            callback.onError(new Exception("ScanFailed: " + errorCode));
        }
    }

    @Override
    public void onCancel() {
        if (callback != null) {
            callback.onError(new Exception("Cancel"));
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] tempScanRecord) {
        Log.d("BLE", "BLE scan " + (device == null ? "null" : device.getAddress()));
        // Keys are the requests' deviceCode strings, so a match needs deviceCode to equal the
        // device address exactly; the raw map type is why the value is cast below.
        if (device != null && requestMap.containsKey(device.getAddress())) {
            Log.d("BLE", "BLE match found " + device.getAddress());
            owner.scanner.setScanning(false);
            owner.handleMatchedDevice((BleDeviceRequest) requestMap.get(device.getAddress()), device, rssi, tempScanRecord, callback);
        }
    }
}
