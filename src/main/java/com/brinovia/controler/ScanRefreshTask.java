/*
 * Runnable whose only work is calling refreshScan on the owning FscBleCentralApiImp.
 */
package com.brinovia.controler;

class ScanRefreshTask implements Runnable {
    final FscBleCentralApiImp owner;

    ScanRefreshTask(FscBleCentralApiImp owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        owner.refreshScan();
    }
}
