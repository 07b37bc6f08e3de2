/*
 * Runnable whose only work is calling refreshScan on the owning FscBleCentralApiImp.
 */
package com.brinovia.controler;

class ScanRestartTask implements Runnable {
    final FscBleCentralApiImp owner;

    ScanRestartTask(FscBleCentralApiImp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.refreshScan();
    }
}
