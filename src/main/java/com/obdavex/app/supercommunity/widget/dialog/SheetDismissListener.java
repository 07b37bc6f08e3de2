/*
 * Click listener holding a ConfirmDialog and dismissing it on any tap of the view it is set on.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class SheetDismissListener implements View.OnClickListener {
    final ConfirmDialog dialog;

    SheetDismissListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
