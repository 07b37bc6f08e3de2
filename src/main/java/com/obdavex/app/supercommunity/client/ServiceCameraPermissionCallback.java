/*
 * Handles the camera permission result for the service page. A denial shows a toast asking the
 * user to enable camera access in settings, and a grant opens the scanner CaptureActivity.
 */
package com.obdavex.app.supercommunity.client;

import android.app.Activity;
import android.content.Intent;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.tallalix.zxing.activity.CaptureActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceCameraPermissionCallback extends PermissionCallback<Permission> {

    final ServiceWebActivity activity;
    final Activity context;

    ServiceCameraPermissionCallback(ServiceWebActivity activity, Activity context) {
        this.activity = activity;
        this.context = context;
    }

    @Override
    public void onNext(Permission permission) {
        if (!permission.granted) { // 不允许
            ToastUtil.showToast("请在设置中开启相机权限");
        } else { // 允许
            Intent intent = new Intent();
            intent.setClass(context, CaptureActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // The scan is started for result with request code 1001 on the web activity, so its
            // result comes back to that activity rather than to context.
            activity.startActivityForResult(intent, 1001);
        }
    }
}
