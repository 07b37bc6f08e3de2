/*
 * Handles the storage permission result for a card save. If permission is denied, a toast tells
 * the user to enable storage access in settings and nothing is saved. If it is granted, the
 * captured bitmap goes to owner.saveBitmap.
 */
package com.obdavex.app.supercommunity.widget;

import android.graphics.Bitmap;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;

class SaveBitmapCallback extends PermissionCallback<Permission> {
    final ManagerCardDialog owner;
    final Bitmap bitmap;

    SaveBitmapCallback(ManagerCardDialog owner, Bitmap bitmap) {
        this.owner = owner;
        this.bitmap = bitmap;
    }

    @Override
    public void onNext(Permission permission) {
        if (!permission.granted) {
            ToastUtil.showToast("请在设置中开启存储设备读写权限");
            return;
        }
        owner.saveBitmap(bitmap);
    }
}
