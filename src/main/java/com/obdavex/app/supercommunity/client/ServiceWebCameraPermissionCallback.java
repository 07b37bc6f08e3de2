/*
 * Handles the camera and storage permission answer for a web page's camera request. A denial shows
 * a settings hint toast; a grant records the page's callback and opens image picking.
 */
package com.obdavex.app.supercommunity.client;

import androidx.annotation.NonNull;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * {@link ServiceWebCameraRunnable}的内部类
 */
class ServiceWebCameraPermissionCallback extends PermissionCallback<Permission> {
    final ServiceWebCameraRunnable parent;

    ServiceWebCameraPermissionCallback(ServiceWebCameraRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onNext(@NonNull Permission t) {
        if (!t.granted) {
            ToastUtil.showToast("请在设置中开启相机权限");
            return;
        }

        // The callback id is stored under KEY_JSFUNCNAME_CAMERA and callbackKey is set before
        // pickImages, so both are in place once picking starts.
        parent.scriptInterface.activity.callbackCache.getCallbacks().put("KEY_JSFUNCNAME_CAMERA", parent.callbackId);
        parent.scriptInterface.activity.callbackKey = "KEY_JSFUNCNAME_CAMERA";
        parent.scriptInterface.activity.pickImages(parent.index);
    }
}
