/*
 * Handles a camera permission answer for a ServiceWebActivity: a denial only shows a toast
 * pointing the user to settings, and a grant opens the capture screen.
 */
package com.obdavex.app.supercommunity.client;

import android.widget.Toast;

import com.d.lib.album.activity.CaptureActivity;
import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;

class CapturePermissionCallback extends PermissionCallback<Permission> {

    final ServiceWebActivity activity;

    CapturePermissionCallback(ServiceWebActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onNext(Permission value) {
        if (!value.granted) {
            Toast.makeText(activity.getApplicationContext(), "请在设置中开启相机权限", Toast.LENGTH_SHORT).show();
            return;
        }
        // Started for a result, so the activity gets the outcome back under request code 11.
        CaptureActivity.openActivityForResult(activity, 11);
    }

}
