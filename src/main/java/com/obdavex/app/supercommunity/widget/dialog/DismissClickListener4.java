/*
 * Closes the given LoadingDialog whenever the view this listener is set on is clicked.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

class DismissClickListener4 implements View.OnClickListener {
    final LoadingDialog dialog;

    DismissClickListener4(LoadingDialog loadingDialog) {
        this.dialog = loadingDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
