/*
 * Dismisses the fragment's confirmation dialog if it is still showing, then asks the fragment's
 * presenter to cancel the account; the activity stays open here.
 */
package com.obdavex.app.supercommunity.mvp.module.me.fragment;

import android.view.View;

class ApplyLogoutConfirmListener implements View.OnClickListener {
    final ApplyLogoutFragment fragment;

    ApplyLogoutConfirmListener(ApplyLogoutFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.confirmDialog != null && this.fragment.confirmDialog.isShowing()) {
            this.fragment.confirmDialog.dismiss();
        }
        this.fragment.mPresenter.cancelAccount();
    }
}
