/*
 * Dismisses the showing confirm dialog, if any, and then finishes the host activity of a
 * CommunityMeInformationFragment.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.widget.dialog.ConfirmDialog;

class ExitDialogClickListener implements View.OnClickListener {
    ExitDialogClickListener(CommunityMeInformationFragment fragment, ConfirmDialog[] exitDialog) {
        this.fragment = fragment;
        // The array is kept rather than its element, so whatever dialog sits in slot 0 at click
        // time is the one dismissed.
        this.dialogs = exitDialog;
    }

    final CommunityMeInformationFragment fragment;
    final ConfirmDialog[] dialogs;

    @Override
    public void onClick(View v) {
        if (dialogs[0] != null && dialogs[0].isShowing()) {
            dialogs[0].dismiss();
        }
        fragment.getActivity().finish();
    }
}
