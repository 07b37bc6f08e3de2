package com.obdavex.app.supercommunity.permission;

import android.view.View;

import com.obdavex.app.supercommunity.mvp.data.preference.Preferences;
import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

/**
 * The user agreed to the user agreement and privacy policy: the answer is stored, so the dialog
 * is not shown again, the WeChat handle that App makes only after consent is made, and the
 * waiting action runs.
 */
class PrivacyAgreeListener implements View.OnClickListener {
    /**
     * Only element 0 is read; it must hold the dialog before any click, or onClick fails.
     */
    final ConfirmDialog[] dialogs;
    final Preferences preferences;
    final Runnable runnable;

    PrivacyAgreeListener(ConfirmDialog[] dialogs, Preferences preferences, Runnable runnable) {
        this.dialogs = dialogs;
        this.preferences = preferences;
        this.runnable = runnable;
    }

    @Override
    public void onClick(View v) {
        // The agreement is stored first, so it is not asked again even if a later step fails.
        preferences.setShowPrivacy(false);
        WxApiProvider.WXApiHandler(v.getContext().getApplicationContext());
        dialogs[0].dismiss();
        // A null runnable only closes the dialog.
        if (runnable != null) {
            runnable.run();
        }
    }
}
