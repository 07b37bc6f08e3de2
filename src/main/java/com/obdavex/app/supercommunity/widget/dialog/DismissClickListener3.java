/*
 * Click listener that closes the TipDialog it holds; createTipDialog wires it to the tip button.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class DismissClickListener3 implements View.OnClickListener {
    final TipDialog dialog;

    DismissClickListener3(TipDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
