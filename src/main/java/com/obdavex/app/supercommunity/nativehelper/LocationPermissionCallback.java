/*
 * Handles the location permission result. A denial is reported through both a toast and the React
 * callback; a grant hands the callback to the host activity's requestLocation.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.facebook.react.bridge.Callback;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class LocationPermissionCallback extends PermissionCallback<Permission> {
    final NativeHelperModule module;
    final Callback callback;
    final Activity activity;

    LocationPermissionCallback(NativeHelperModule module, Callback callback, Activity activity) {
        this.module = module;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onNext(Permission permission) {
        // On denial the same message goes to the toast and to the callback's error argument, and
        // the method returns before requestLocation runs. On a grant, activity must be a
        // UserServiceActivity or the cast throws.
        if (!permission.granted) {
            ToastUtil.showToast("请在设置中开启定位权限");
            callback.invoke("请在设置中开启定位权限", null);
            return;
        }
        ((UserServiceActivity) activity).requestLocation(callback);
    }
}
