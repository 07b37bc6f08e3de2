/*
 * Starts a payment requested by a web page, using the key and value it was given.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.payment.UnifyPay;

/**
 * {@link ServiceWebActivity.JavaScriptinterface} 的内部类
 */
class ServiceWebEvaluateRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final String key;
    final String value;

    ServiceWebEvaluateRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, String key, String value) {
        this.scriptInterface = scriptInterface;
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        // The pay callback is registered under key before UnifyPay starts, so it already exists
        // when pay is called with the same value string.
        scriptInterface.activity.registerPayCallback(key, value);
        UnifyPay.getInstance().pay(scriptInterface.activity, value);
    }
}
