/*
 * Handles the camera permission result: when it is granted, closes the portrait dialog reached
 * through the listener and starts taking a photo; when it is denied, shows a toast asking the user
 * to enable the camera in settings.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 拍照
 */
class CameraCaptureCallback extends PermissionCallback<Permission> {
    final PortraitDialogClickListener dialog;

    CameraCaptureCallback(PortraitDialogClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(Permission permission) {
        if (permission.granted) {
            dialog.dialog.dismiss();
            dialog.dialog.takePhoto();
        } else {
            ToastUtil.showToast("请在设置中开启相机权限");
        }
    }
}
