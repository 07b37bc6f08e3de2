/*
 * Cancel button of CalledAjbFragment's exit dialog; it only closes the dialog and leaves the call
 * running.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.content.DialogInterface;

class ExitCancelListener implements DialogInterface.OnClickListener {
    final CalledAjbFragment fragment;

    ExitCancelListener(CalledAjbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
