/*
 * Runnable whose only effect is to set mReady on the api to true.
 */
package com.brinovia.controler;

class MarkStartedTask implements Runnable {
    final FscBleCentralApiImp api;

    MarkStartedTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        this.api.mReady = true;
    }
}
