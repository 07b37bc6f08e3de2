/*
 * Posted with the scan's delay; onTimeout decides whether anything happens.
 */
package com.obdavex.app.supercommunity.device.door.ble.core;

class ScanTimeoutTask implements Runnable {
    final BleScanner owner;

    ScanTimeoutTask(BleScanner owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.onTimeout();
    }
}
