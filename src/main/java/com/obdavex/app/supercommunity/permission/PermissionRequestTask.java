/*
 * Runnable that builds a combined request with the permissions library for the given activity and
 * permissions, then hands the callback to it when run.
 */
package com.obdavex.app.supercommunity.permission;

import android.app.Activity;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.PermissionCompat;
import com.d.lib.permissioncompat.PermissionSchedulers;
import com.d.lib.permissioncompat.callback.PermissionCallback;

/**
 * Asks for a permission set on the main thread and hands the combined answer to the callback.
 */
class PermissionRequestTask implements Runnable {
    final Activity activity;
    final String[] permissions;
    final PermissionCallback<Permission> callback;

    PermissionRequestTask(Activity activity, String[] permissions, PermissionCallback<Permission> callback) {
        this.activity = activity;
        this.permissions = permissions;
        this.callback = callback;
    }

    @Override
    public void run() {
        // The request is subscribed on the library's io scheduler but observed on its main thread,
        // so the callback runs on the main thread and may touch views.
        PermissionCompat.with(activity).requestEachCombined(permissions)
                .subscribeOn(PermissionSchedulers.io())
                .observeOn(PermissionSchedulers.mainThread())
                .requestPermissions(callback);
    }
}
