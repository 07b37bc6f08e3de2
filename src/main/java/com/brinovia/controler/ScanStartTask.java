/*
 * Starts a BLE scan and picks the API by SDK level. On API 21 and up, it scans in low-latency mode
 * with optional name and address filters built from ScanConfig, and results go to
 * apiImp.mScanCallback. Below 21, it uses the legacy startLeScan with mLeScanCallback, and
 * ScanConfig is not applied.
 */
package com.brinovia.controler;

import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanSettings;
import android.os.Build;

import com.brinovia.bean.ScanConfig;

import java.util.ArrayList;
import java.util.List;

class ScanStartTask implements Runnable {

    final FscBleCentralApiImp apiImp;
    final ScanConfig scanConfig;

    ScanStartTask(FscBleCentralApiImp apiImp, ScanConfig scanConfig) {
        this.apiImp = apiImp;
        this.scanConfig = scanConfig;
    }

    @Override
    public void run() {
        // 安卓版本在5.0以上时
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
            // Name and address become separate filters, and the scanner reports a result that
            // matches any filter in the list; an empty list means no filtering.
            List<ScanFilter> scanFilters = new ArrayList<>();
            if (scanConfig.getDeviceName() != null)
                scanFilters.add(new ScanFilter.Builder().setDeviceName(scanConfig.getDeviceName()).build());
            if (scanConfig.getDeviceAddress() != null)
                scanFilters.add(new ScanFilter.Builder().setDeviceAddress(scanConfig.getDeviceAddress()).build());

            apiImp.mBluetoothAdapter.getBluetoothLeScanner().startScan(scanFilters, scanSettings, apiImp.mScanCallback);
        } else {
            apiImp.mBluetoothAdapter.startLeScan(apiImp.mLeScanCallback);
        }
    }
}
