/*
 * Serial counterpart of the BLE smart-link callback. All three link events clear the shared
 * running flag, so a later scan result can start a new attempt. Only a successful link sets
 * stopTime and logs the elapsed time.
 */
package com.brinovia.service;

import android.bluetooth.BluetoothDevice;

import com.brinovia.bean.ScanConfig;
import com.brinovia.controler.DataListener;
import com.brinovia.util.FeasyLog;

/**
 * Serial side of a smart link: records when the classic link is up or has failed.
 */
class SmartLinkSppCallback extends DataListener {
    final SmartLinkService service;
    final ScanConfig params;

    SmartLinkSppCallback(SmartLinkService service, ScanConfig params) {
        this.service = service;
        this.params = params;
    }

    @Override
    public void sppConnected(BluetoothDevice device) {
        service.stopTime = System.currentTimeMillis();
        service.running = false;
        FeasyLog.log("smartLinkService", "spp linked in " + (service.stopTime - service.startTime) + " ms");
    }

    @Override
    public void sppConnectFailed(BluetoothDevice device) {
        // A failed connect ends the attempt the same way as a drop, with nothing logged.
        service.running = false;
    }

    @Override
    public void sppDisconnected(BluetoothDevice device) {
        service.running = false;
    }
}
