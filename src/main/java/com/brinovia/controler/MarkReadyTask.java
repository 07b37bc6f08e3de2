/*
 * When run, this only sets the api's mReady flag to true; it changes no other state.
 */
package com.brinovia.controler;

class MarkReadyTask implements Runnable {
    final FscBleCentralApiImp api;

    MarkReadyTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        this.api.mReady = true;
    }
}
