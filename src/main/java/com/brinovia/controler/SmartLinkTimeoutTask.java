package com.brinovia.controler;

/**
 * Ends a smart-link scan that found nothing in time; the callback hears of it as stopScan.
 */
class SmartLinkTimeoutTask implements Runnable {
    final FscBleCentralApiImp api;

    SmartLinkTimeoutTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        // stopScan also tells the callback stopScan, which is how the timeout is reported.
        api.stopScan();
    }
}
