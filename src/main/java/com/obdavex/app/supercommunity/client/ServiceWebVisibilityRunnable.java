/*
 * When run, switches the web activity's title layout between GONE and VISIBLE according to the
 * flag captured at construction.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

/**
 * {@link com.obdavex.app.supercommunity.client.ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebVisibilityRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final boolean visible;

    ServiceWebVisibilityRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, boolean visible) {
        this.scriptInterface = scriptInterface;
        this.visible = visible;
    }

    @Override
    public void run() {
        // When the title layout is null, the flag is ignored and nothing changes.
        if (scriptInterface.activity.titleLayout != null) {
            if (visible) {
                scriptInterface.activity.titleLayout.setVisibility(View.GONE);
            } else {
                scriptInterface.activity.titleLayout.setVisibility(View.VISIBLE);
            }
        }
    }
}
