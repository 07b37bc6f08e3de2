/*
 * Handles the result of a storage permission request for the appraisal template screen. When
 * permission is granted, it reads the bitmap drawn on the fragment's canvas and passes it to the
 * fragment's presenter with the housekeeper's community id and room.
 */
package com.obdavex.app.supercommunity.mvp.module.square.fragment;

import android.graphics.Bitmap;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class AppraiseSaveCallback extends PermissionCallback<Permission> {
    final AppraisePropertyTemplateFragment fragment;

    AppraiseSaveCallback(AppraisePropertyTemplateFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Permission permission) {
        // A denied permission only shows a toast asking the user to enable storage read/write in
        // settings, and nothing is submitted.
        if (!permission.granted) {
            ToastUtil.showToast("请在设置中开启存储设备读写权限");
            return;
        }
        Bitmap bitmap = this.fragment.canvas.getBitmap();
        this.fragment.mPresenter.submitImage(bitmap, this.fragment.housekeeper.communityId + "", this.fragment.housekeeper.room);
    }
}
