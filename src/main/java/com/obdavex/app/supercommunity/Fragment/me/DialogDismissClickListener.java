/*
 * Click handler that closes the bottomDialog of a CommunityMeInformationFragment and does nothing
 * when that dialog is null or already hidden.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    DialogDismissClickListener(CommunityMeInformationFragment fragment) {
        this.fragment = fragment;
    }

    final CommunityMeInformationFragment fragment;

    @Override
    public void onClick(View v) {
        if (fragment.bottomDialog != null && fragment.bottomDialog.isShowing()) {
            fragment.bottomDialog.dismiss();
        }
    }
}
