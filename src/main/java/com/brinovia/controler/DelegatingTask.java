/*
 * Runnable wrapper that calls runPendingAction on the api whenever it is run.
 */
package com.brinovia.controler;

class DelegatingTask implements Runnable {
    final FscBleCentralApiImp api;

    DelegatingTask(FscBleCentralApiImp api) {
        this.api = api;
    }

    @Override
    public void run() {
        this.api.runPendingAction();
    }
}
