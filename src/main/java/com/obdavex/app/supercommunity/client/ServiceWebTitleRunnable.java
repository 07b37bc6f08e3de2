/*
 * When run, sets the web activity's title bar text from a page's request.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;

/**
 * {@link ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebTitleRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final String text;

    ServiceWebTitleRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, String text) {
        this.scriptInterface = scriptInterface;
        this.text = text;
    }

    @Override
    public void run() {
        // Nothing happens if the title view is absent.
        if (scriptInterface.activity.titleBarTitleText == null) {
            return;
        }
        // A null or empty text clears the title rather than passing null to setText.
        scriptInterface.activity.titleBarTitleText.setText(!TextUtils.isEmpty(text) ? text : "");
    }
}
