/*
 * When run, triggers a device vibration through ShakeDetector, passing 500L as its argument.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.util.ShakeDetector;

/**
 * {@link com.obdavex.app.supercommunity.client.ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebDelayRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;

    ServiceWebDelayRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface) {
        this.scriptInterface = scriptInterface;
    }

    @Override
    public void run() {
        ShakeDetector.vibrate(500L);
    }

}
