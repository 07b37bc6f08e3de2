package com.obdavex.app.supercommunity.permission;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

/**
 * "暂不使用": the user does not agree, so the dialog closes and the screen that asked is left;
 * the waiting action never runs and the dialog comes back on the next start.
 */
class PrivacyCancelListener implements View.OnClickListener {
    final ConfirmDialog[] dialogs;

    PrivacyCancelListener(ConfirmDialog[] dialogs) {
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View v) {
        dialogs[0].dismiss();
        Context context = dialogs[0].getContext();
        // The dialog's context may be a wrapper around the activity, so base contexts are
        // unwrapped until an Activity turns up or none is left.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        // A context with no activity behind it closes only the dialog.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
