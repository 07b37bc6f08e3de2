/*
 * Click listener that dismisses its LoadingDialog; LoadingDialog.setCanceledOnTouchOutside(true)
 * attaches it to the full-screen content view.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
    final LoadingDialog dialog;

    DismissClickListener(LoadingDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
