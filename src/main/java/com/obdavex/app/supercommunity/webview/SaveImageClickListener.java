/*
 * The confirm button of the save-image dialog. It dismisses the dialog held in the shared array if
 * that dialog is still showing, then shows the loading dialog and starts the background save for
 * the long-pressed URL.
 */
package com.obdavex.app.supercommunity.webview;

import android.view.View;

class SaveImageClickListener implements View.OnClickListener {
    final ImageLongClickListener owner;
    final String url;

    SaveImageClickListener(ImageLongClickListener owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    public void onClick(View view) {
        if (owner.dialogHolder[0] != null && owner.dialogHolder[0].isShowing()) {
            owner.dialogHolder[0].dismiss();
        }
        owner.owner.showLoading();
        owner.owner.saveImage(url);
    }
}
