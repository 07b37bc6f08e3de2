/*
 * Relays results of the legacy LE scan: each result becomes a BleDeviceInfo of type BLE and goes,
 * with its rssi and raw record, to one listener of the owner.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.BleDeviceInfo;

/**
 * Scan callback of the legacy (pre-Lollipop) LE scan: hands each device to the owner's callback.
 */
class LeScanRelay implements BluetoothAdapter.LeScanCallback {
    final FscBleCentralApiImp owner;

    LeScanRelay(FscBleCentralApiImp owner) {
        this.owner = owner;
    }

    @Override
    public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
        BleDeviceInfo info = new BleDeviceInfo(device, rssi, BleDeviceInfo.TYPE_BLE);
        // The raw-scan callback takes precedence, so while it is set the UI callback hears
        // nothing; with neither set the result is dropped.
        if (owner.mRawScanCallback != null) {
            owner.mRawScanCallback.blePeripheralFound(info, rssi, scanRecord);
        } else if (owner.mUiCallback != null) {
            owner.mUiCallback.blePeripheralFound(info, rssi, scanRecord);
        }
    }
}
