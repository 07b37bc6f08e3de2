/*
 * Receives the audio and storage permission result requested by handleItemType for type 1. A
 * denial shows a hint to enable the permission in settings, and a grant closes the popup and opens
 * the comment screen for that type.
 */
package com.obdavex.app.supercommunity.widget.popup;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.client.CommunityCommentActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class PublishPermissionCallback extends PermissionCallback<Permission> {
    final PublishPopup publishPopup;
    final int type;

    PublishPermissionCallback(PublishPopup publishPopup, int type) {
        this.publishPopup = publishPopup;
        this.type = type;
    }

    @Override
    public void onNext(Permission permission) {
        if (!permission.granted){
            ToastUtil.showToast("请在设置中开启录音权限");
            return;
        }

        publishPopup.dismiss();
        CommunityCommentActivity.startWithShowType(publishPopup.mContext, type);
    }
}
