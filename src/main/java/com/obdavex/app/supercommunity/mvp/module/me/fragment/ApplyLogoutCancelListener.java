/*
 * Closes the fragment's confirmation dialog if it is still showing, then finishes the hosting
 * activity, so cancelling leaves the screen without calling the presenter.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.view.View;

class ApplyLogoutCancelListener implements View.OnClickListener {
    final ApplyLogoutFragment fragment;

    ApplyLogoutCancelListener(ApplyLogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.confirmDialog != null && this.fragment.confirmDialog.isShowing()) {
            this.fragment.confirmDialog.dismiss();
        }
        this.fragment.getActivity().finish();
    }
}
