/*
 * Runs on demand to build and show a confirm dialog from the stored title, message and button
 * texts. Its confirm listener reads this task's fields back: it dismisses the dialog, then passes
 * the activity, permissions and callback to PermissionHelper.requestPermissions.
 */
package com.obdavex.app.supercommunity.permission;

import android.app.Activity;

import com.d.lib.permissioncompat.Permission;
import com.d.lib.permissioncompat.callback.PermissionCallback;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

/**
 * Shows why a permission set is needed; the request is made only when the user confirms, and the
 * other button just closes the dialog.
 */
class PermissionDialogTask implements Runnable {
    final String[] permissions;
    final PermissionCallback<Permission> callback;
    final Activity activity;
    final String title;
    final String message;
    final String cancelText;
    final String confirmText;
    /**
     * Set only in run and read by the confirm listener to dismiss the dialog, so run has to come
     * before any click can reach it.
     */
    ConfirmDialog dialog;

    PermissionDialogTask(String[] permissions, PermissionCallback<Permission> callback, Activity activity,
                         String title, String message, String cancelText, String confirmText) {
        this.permissions = permissions;
        this.callback = callback;
        this.activity = activity;
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    public void run() {
        // The cancel listener is null, so this task adds no action to the other button.
        dialog = ConfirmDialog.createWithSubtitle(activity, title, message, cancelText, confirmText,
                new PermissionDialogConfirmListener(this), null);
        dialog.show();
    }
}
