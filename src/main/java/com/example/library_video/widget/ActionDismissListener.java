/*
 * Click listener that dismisses the one dialog it holds; ActionDialog uses it for cancel, and for
 * confirm when no listener is given.
 */
package com.example.library_video.widget;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog it was given.
 */
class ActionDismissListener implements View.OnClickListener {
    final Dialog dialog;

    ActionDismissListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
