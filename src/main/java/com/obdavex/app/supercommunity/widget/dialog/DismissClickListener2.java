/*
 * Click listener that closes its ShareDialog whenever the view it is attached to is clicked.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;

final class DismissClickListener2 implements View.OnClickListener {

    final ShareDialog dialog;

    DismissClickListener2(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
