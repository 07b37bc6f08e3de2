/*
 * Closes the push-handling activity once a dialog is dismissed, and fades it out with the dialog
 * alpha animations.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.content.DialogInterface;

import com.obdavex.app.supercommunity.R;

class ActivityDismissListener implements DialogInterface.OnDismissListener {

    final PushHandlerActivity activity;

    ActivityDismissListener(PushHandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
        // Called right after finish so that the closing activity uses these fade animations.
        activity.overridePendingTransition(
                R.anim.anim_dialog_alpha_enter, R.anim.anim_dialog_alpha_exit);
    }
}
