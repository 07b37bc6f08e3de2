/*
 * Receives the camera, audio and storage permission result. When granted, it starts the video
 * recording activity with REQUEST_VIDEO and dismisses the media dialog. Otherwise it shows a toast
 * asking for the permissions in settings.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.content.Intent;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.example.library_video.activity.VideoActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RecordPermissionCallback extends PermissionCallback<Permission> {

    final RecordPermissionClickListener clickListener;

    RecordPermissionCallback(RecordPermissionClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onNext(Permission result) {
        if (!result.granted) {
            ToastUtil.showToast("请在设置中开启录音等权限");
            return;
        }
        Intent intent = new Intent(clickListener.itemListener.fragment.context, VideoActivity.class);
        // The extra is stored as a short, so the receiving side must read it as a short to see the
        // value 1.
        intent.putExtra("type", (short) 1);
        // REQUEST_VIDEO identifies the recording result in the fragment.
        clickListener.itemListener.fragment.startActivityForResult(intent, CommunityCommentFoundFragment.REQUEST_VIDEO);
        clickListener.itemListener.fragment.loadingDialog.dismiss();
    }
}
