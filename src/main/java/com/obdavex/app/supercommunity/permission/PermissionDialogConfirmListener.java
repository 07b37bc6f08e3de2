package com.obdavex.app.supercommunity.permission;

import android.view.View;

/**
 * Closes the permission dialog and makes the request it explained.
 */
class PermissionDialogConfirmListener implements View.OnClickListener {
    final PermissionDialogTask task;

    PermissionDialogConfirmListener(PermissionDialogTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // task.dialog is assigned in run before the dialog shows, so it is set by the time of any
        // click.
        task.dialog.dismiss();
        PermissionHelper.requestPermissions(task.activity, task.permissions, task.callback);
    }
}
