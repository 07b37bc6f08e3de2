package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.view.View;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/**
 * Answers only when the permission is granted. It swaps the answer button for unlock, then calls
 * the fragment's answer.
 */
class RecordPermissionCallback extends PermissionCallback<Permission> {
    final CalledLoadingFragment fragment;

    RecordPermissionCallback(CalledLoadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onNext(Permission permission) {
        // On denial the user is asked to enable it in settings and the call stays unanswered.
        if (!permission.granted) {
            ToastUtil.showToast("请在设置中开启录音权限");
            return;
        }
        fragment.answerLayout.setVisibility(View.INVISIBLE);
        fragment.unlockLayout.setVisibility(View.VISIBLE);
        fragment.answer();
    }
}
