/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): AlertDialogFactory, which
 * makes the common dialogs; here the loading dialog, a spinner that cannot be cancelled.
 */
package com.d.lib.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ProgressBar;

public class AlertDialogFactory {
    private final Context mContext;

    private AlertDialogFactory(Context context) {
        mContext = context;
    }

    public static AlertDialogFactory createFactory(Context context) {
        return new AlertDialogFactory(context);
    }

    public Dialog getLoadingDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(mContext));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }
}
