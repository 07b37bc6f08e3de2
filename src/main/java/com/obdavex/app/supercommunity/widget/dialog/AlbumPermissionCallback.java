/*
 * On a storage permission result, shows a toast if access was denied. Otherwise it opens the album
 * picker for the remaining picture slots and closes the media dialog.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import com.d.lib.album.Album;
import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;
import java.util.List;

class AlbumPermissionCallback extends PermissionCallback<Permission> {
    private final AlbumClickListener holder;

    AlbumPermissionCallback(AlbumClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void onNext(Permission permission) {
        if (!permission.granted) {
            ToastUtil.showToast("请在设置中开启存储设备读写权限");
        } else {
            // Works on a copy, so removing the placeholder leaves the caller's list unchanged.
            List<Object> mSelectedItems = new ArrayList<>(holder.selectedItems);
            mSelectedItems.remove(MediaSelectDialog.TAG_ADD);
            // The picker allows up to 9 pictures in total; with 3 real items plus "add",
            // maxSelectable is 9 - 3 = 6.
            Album.with(holder.fragment)
                    .capture(true)
                    .maxSelectable(9 - mSelectedItems.size())
                    .originEnable(false)
                    .startActivityForResult(10);
            // The dialog is dismissed only when access is granted; on denial it stays open.
            holder.dialog.dismiss();
        }
    }
}
