/*
 * Opens the property identity application screen for a web page, passing both stored strings
 * unchanged to UserServiceActivity.startPropertyIdentifyApply, in the order first, second.
 */
package com.obdavex.app.supercommunity.client;

/**
 * {@link ServiceWebActivity.JavaScriptinterface } 的内部类
 */
class ServiceWebUserServiceRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final String first;
    final String second;

    ServiceWebUserServiceRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, String first, String second) {
        this.scriptInterface = scriptInterface;
        this.first = first;
        this.second = second;
    }

    @Override
    public void run() {
        UserServiceActivity.startPropertyIdentifyApply(scriptInterface.activity, first, second);
    }
}
