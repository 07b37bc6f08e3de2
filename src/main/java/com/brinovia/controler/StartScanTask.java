/*
 * Starts a BLE scan with the same choice of path as RestartScanTask: the adapter's startLeScan
 * before API 21 or when mUseLeScanner is off, otherwise the LE scanner's startScan.
 */
package com.brinovia.controler;

import android.os.Build;

class StartScanTask implements Runnable {
    final FscBleCentralApiImp api;

    StartScanTask(FscBleCentralApiImp api) {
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
