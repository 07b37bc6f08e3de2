/*
 * Runnable that calls startScanning on the BleScanner it was given when it runs.
 */
package com.obdavex.app.supercommunity.ble.scan;

class ScanStopTask implements Runnable {
    final BleScanner scanner;

    ScanStopTask(BleScanner scanner) {
        this.scanner = scanner;
    }
    public void run() {
        scanner.startScanning();
    }
}
