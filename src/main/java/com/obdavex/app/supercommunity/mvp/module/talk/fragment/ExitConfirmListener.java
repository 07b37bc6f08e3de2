/*
 * Confirm button of CalledAjbFragment's exit dialog: closes the dialog, hangs up the controller if
 * one exists, then finishes the activity, which also stops the fragment.
 */
package com.obdavex.app.supercommunity.mvp.module.talk.fragment;

import android.content.DialogInterface;

class ExitConfirmListener implements DialogInterface.OnClickListener {
    final CalledAjbFragment fragment;

    ExitConfirmListener(CalledAjbFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();

        // ajbCall is still null if init has not run.
        if (fragment.ajbCall != null) {
            fragment.ajbCall.hangUp();
        }
        fragment.getActivity().finish();
    }
}
