/*
 * Opens the scanner screen once the camera permission is granted; a denial shows a toast and
 * starts nothing.
 */
package com.obdavex.app.supercommunity.nativehelper;

import android.app.Activity;
import android.content.Intent;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.tallalix.zxing.activity.CaptureActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CameraPermissionCallback extends PermissionCallback<Permission> {
    final NativeHelperModule module;
    final Activity activity;

    CameraPermissionCallback(NativeHelperModule module, Activity activity) {
        this.module = module;
        this.activity = activity;
    }

    @Override
    public void onNext(Permission permission) {
        if (!permission.granted) {
            ToastUtil.showToast("请在设置中开启相机权限");
            return;
        }
        Intent intent = new Intent();
        intent.setClass(activity, CaptureActivity.class);
        // With CLEAR_TOP, if the scanner activity is already in the task, the activities above it
        // are closed instead of a second copy being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The scan result returns to the host activity's onActivityResult under request code 1101,
        // so a handler there must match this number.
        activity.startActivityForResult(intent, 1101);
    }
}
