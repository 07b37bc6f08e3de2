/*
 * Closes the save-image confirmation dialog when its cancel button is tapped. It reads the dialog
 * from the holder array it shares with ImageLongClickListener.
 */
package com.obdavex.app.supercommunity.webview;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final ImageLongClickListener owner;

    CancelClickListener(ImageLongClickListener owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        if (owner.dialogHolder[0] != null && owner.dialogHolder[0].isShowing()) {
            owner.dialogHolder[0].dismiss();
        }
    }
}
