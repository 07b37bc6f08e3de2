/*
 * Forwards the radio's results and failures to the scanner's shared callback, reading the
 * scanner's fields each time, so what it passes on follows the scanner's current state.
 */
package com.obdavex.app.supercommunity.device.door.ble.core;

import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;

/**
 * Hands each LE scan result of a {@link BleScanner} to its callback while it is scanning.
 */
class LeScanRelay extends ScanCallback {
    final BleScanner owner;

    LeScanRelay(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public void onScanResult(int callbackType, ScanResult result) {
        if (owner.scanning && owner.callback != null) {
            // A result without a record is passed on with a null array rather than skipped.
            byte[] record = result.getScanRecord() == null ? null : result.getScanRecord().getBytes();
            owner.callback.onLeScan(result.getDevice(), result.getRssi(), record);
        }
    }

    @Override
    public void onScanFailed(int errorCode) {
        // Clears the timeout first, so a failed scan never also reports onCancel.
        owner.setScanning(false);
        if (owner.callback != null) {
            owner.callback.onScanFailed(errorCode);
        }
    }
}
