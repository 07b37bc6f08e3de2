/*
 * When a dialog is dismissed, finishes the push-handling activity, dismisses that activity's own
 * dialog, clears the shared loading-dialog reference and then applies the fade transition.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.content.DialogInterface;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final PushHandlerActivity activity;

    DialogDismissListener(PushHandlerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        activity.finish();
        activity.dialog.dismiss();
        // Clearing the singleton's reference keeps it from pointing at a dialog whose activity is
        // finishing.
        CommunityState.getInstance().setLoadingDialog(null);
        activity.overridePendingTransition(R.anim.anim_dialog_alpha_enter, R.anim.anim_dialog_alpha_exit);
    }
}
