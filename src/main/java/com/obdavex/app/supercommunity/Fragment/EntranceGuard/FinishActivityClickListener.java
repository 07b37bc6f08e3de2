/*
 * Closes the activity held by the permission callback when the denied-permission dialog's button
 * is tapped.
 */
package com.obdavex.app.supercommunity.Fragment.EntranceGuard;

import android.view.View;

/**
 * 权限被拒绝时弹窗按钮：关闭当前页面
 */
class FinishActivityClickListener implements View.OnClickListener {

    final LocationPermissionCallback host;

    FinishActivityClickListener(LocationPermissionCallback host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        this.host.activity.finish();
    }
}
