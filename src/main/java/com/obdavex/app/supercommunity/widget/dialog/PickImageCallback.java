/*
 * Handles the storage permission result: when it is granted, closes the portrait dialog reached
 * through the listener and opens gallery picking; when it is denied, shows a toast asking the user
 * to enable storage read and write access in settings.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * 相册选图开启
 */
class PickImageCallback extends PermissionCallback<Permission> {
    final PortraitDialogClickListener dialog;

    PickImageCallback(PortraitDialogClickListener dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onNext(Permission permission) {
        if (permission.granted) {
            dialog.dialog.dismiss();
            dialog.dialog.pickFromGallery();
        } else {
            ToastUtil.showToast("请在设置中开启存储设备读写权限");
        }
    }
}
