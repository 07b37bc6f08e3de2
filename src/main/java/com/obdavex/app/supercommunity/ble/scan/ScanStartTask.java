/*
 * Runnable that calls finishScan on the BleScanner it was given when it runs.
 */
package com.obdavex.app.supercommunity.ble.scan;

class ScanStartTask implements Runnable {
    final BleScanner scanner;

    ScanStartTask(BleScanner scanner) {
        this.scanner = scanner;
    }
    public void run() {
        scanner.finishScan();
    }
}
