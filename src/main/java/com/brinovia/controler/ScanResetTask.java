/*
 * Runnable whose only work is calling refreshScan on the owning FscBleCentralApiImp.
 */
package com.brinovia.controler;

class ScanResetTask implements Runnable {
    final FscBleCentralApiImp owner;

    ScanResetTask(FscBleCentralApiImp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.refreshScan();
    }
}
