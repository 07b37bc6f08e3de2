/*
 * Runnable that sets the api's mReady flag to true and does nothing else.
 */
package com.brinovia.controler;

class MarkActiveTask implements Runnable {
    final FscBleCentralApiImp api;

    MarkActiveTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        this.api.mReady = true;
    }
}
