/*
 * Opens an external app for a web page by passing the activity and the page's key to
 * ExternalAppLauncher.launch when run.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.support.launch.external.ExternalAppLauncher;

/**
 * {@link com.obdavex.app.supercommunity.client.ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebOpenRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    /**
     * Key forwarded as given to ExternalAppLauncher; this class does not check or change it.
     */
    final String key;

    ServiceWebOpenRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, String key) {
        this.scriptInterface = scriptInterface;
        this.key = key;
    }

    @Override
    public void run() {
        ExternalAppLauncher.launch(scriptInterface.activity, key);
    }
}
