/*
 * Default cancel action used by BottomDialog when no cancel listener is given; it only dismisses
 * the dialog.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class BottomCancelClickListener implements View.OnClickListener {
    final BottomDialog dialog;

    BottomCancelClickListener(BottomDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
