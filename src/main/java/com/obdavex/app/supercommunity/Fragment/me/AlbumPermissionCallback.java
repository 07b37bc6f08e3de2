/*
 * Handles the result of a storage permission request: when it is denied a toast asks the user to
 * enable it in settings, and when it is granted the album picker opens from the fragment held by
 * the given FeedbackItemClickListener.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.d.lib.album.Album;
import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class AlbumPermissionCallback extends PermissionCallback<Permission> {
        final FeedbackItemClickListener fragment;

        AlbumPermissionCallback(FeedbackItemClickListener fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onNext(Permission data) {
            if (!data.granted) {
                ToastUtil.showToast("请在设置中开启存储设备读写权限");
            } else {
                // Only one image can be picked and the original-image option is off; the pick
                // comes back under request code 10, which the result handler must check for.
                Album.with(fragment.fragment).maxSelectable(1).originEnable(false).startActivityForResult(10);
            }
        }
    }
