/*
 * Restarts BLE scanning. It uses the adapter's legacy startLeScan with mLeScanCallback below API
 * 21 or when mUseLeScanner is false, and otherwise the BluetoothLeScanner with mScanCallback.
 */
package com.brinovia.controler;

import android.os.Build;

class RestartScanTask implements Runnable {
    final FscBleCentralApiImp api;

    RestartScanTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        if (Build.VERSION.SDK_INT < 21 || !this.api.mUseLeScanner) {
            this.api.mBluetoothAdapter.startLeScan(this.api.mLeScanCallback);
        } else if (Build.VERSION.SDK_INT >= 21) {
            this.api.mBluetoothAdapter.getBluetoothLeScanner().startScan(this.api.mScanCallback);
        }
    }
}
