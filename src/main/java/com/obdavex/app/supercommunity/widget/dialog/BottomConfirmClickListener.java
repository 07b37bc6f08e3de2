/*
 * Default confirm action used by BottomDialog when no confirm listener is given; it only dismisses
 * the dialog.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class BottomConfirmClickListener implements View.OnClickListener {
    final BottomDialog dialog;

    BottomConfirmClickListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
