/*
 * Click handler that opens a ConfirmDialog3 on the settings screen's activity each time a view it
 * is attached to is clicked.
 */
package com.obdavex.app.supercommunity.mvp.module.me.activity;

import android.view.View;

import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog3;

class ConfirmDialogClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ConfirmDialogClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ConfirmDialog3 dialog3 = new ConfirmDialog3(activity.mActivity);
        dialog3.show();
    }
}
