/*
 * Receives scan results from the Android 5.0+ BLE scanner for FscBleCentralApiImp. For each result
 * it wraps the device and RSSI in a BleDeviceInfo. If the owner has a raw scan callback, the
 * unparsed record bytes go only there. Otherwise several parsers each read the same record bytes,
 * their results are stored on the BleDeviceInfo, and it is delivered to the UI callback. Batch
 * results and scan failures are only logged.
 */
package com.brinovia.controler;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.brinovia.bean.BleDeviceInfo;
import com.brinovia.util.BeaconParser;
import com.brinovia.util.ByteFormatter;
import com.brinovia.util.BrinoviaUtil;
import com.brinovia.util.ManufacturerDataParser;
import com.brinovia.util.ServiceDataParser;

import java.util.List;

class ScanResultCallback extends ScanCallback {
    final FscBleCentralApiImp owner;

    ScanResultCallback(FscBleCentralApiImp feasyBlueManager) {
        owner = feasyBlueManager;
    }

    @Override
    public void onBatchScanResults(List<ScanResult> results) {
        super.onBatchScanResults(results);
        FscBleCentralApiImp.log("5.0 onBatchScanResults");
    }

    @Override
    public void onScanFailed(int errorCode) {
        super.onScanFailed(errorCode);
        // Logs a fixed message only; the errorCode is not passed to either callback.
        FscBleCentralApiImp.log("5.0 onScanFailed");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        super.onScanResult(callbackType, result);
        FscBleCentralApiImp.log("5.0 device found call back 1");
        BluetoothDevice device = result.getDevice();
        int rssi = result.getRssi();
        byte[] scanRecord = result.getScanRecord().getBytes();
        BleDeviceInfo leDeviceInfo = new BleDeviceInfo(device, rssi, BleDeviceInfo.TYPE_BLE);
        // The raw callback takes precedence: when it is set, the UI callback gets nothing and no
        // parsing runs.
        if (owner.mRawScanCallback != null) {
            FscBleCentralApiImp.log("5.0 device found call back 2");
            owner.mRawScanCallback.blePeripheralFound(leDeviceInfo, rssi, scanRecord);
        } else {
            leDeviceInfo.setName(result.getScanRecord().getDeviceName());
            // The alias is the formatter's rendering of the whole record, using scanRecord.length
            // as the byte count.
            String alias = ByteFormatter.format(scanRecord, scanRecord.length);
            leDeviceInfo.setAlias(alias);
            // Each parser gets the same full record bytes and fills a separate slot, so one frame
            // type not matching leaves the other slots to their own parsers.
            BrinoviaUtil.parseScanRecord(leDeviceInfo, scanRecord);
            leDeviceInfo.setBleInfo(BeaconParser.parseBeacon(device, rssi, scanRecord));
            leDeviceInfo.setUniversalInfo(ManufacturerDataParser.parse(device, rssi, scanRecord));
            leDeviceInfo.setBeaconInfo(ServiceDataParser.parse(device, rssi, scanRecord));
            leDeviceInfo.setIbeaconInfo(BrinoviaUtil.parseIBeacon(device, rssi, scanRecord));
            owner.mUiCallback.blePeripheralFound(leDeviceInfo, rssi, scanRecord);
        }
    }
}
