/*
 * Cancel action for MediaSelectDialog; it only dismisses the dialog.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {

    final MediaSelectDialog dialog;

    CancelClickListener(MediaSelectDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
