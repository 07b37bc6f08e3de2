/*
 * Starts a web page's camera request by asking PermissionHelper for camera and storage access. The
 * callback created in run reads back the callback id and index held here.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.permission.PermissionHelper;

/**
 * {@link ServiceWebActivity.JavaScriptinterface}的内部类
 */
class ServiceWebCameraRunnable implements Runnable {
    final ServiceWebActivity.JavaScriptinterface scriptInterface;
    final String callbackId;
    final int index;

    ServiceWebCameraRunnable(ServiceWebActivity.JavaScriptinterface scriptInterface, String callbackId,
                             int index) {
        this.scriptInterface = scriptInterface;
        this.callbackId = callbackId;
        this.index = index;
    }

    @Override
    public void run() {
        PermissionHelper.requestCameraStorage(scriptInterface.activity, new ServiceWebCameraPermissionCallback(this));
    }

}
