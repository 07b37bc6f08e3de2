/*
 * A spinner progress dialog whose show and dismiss catch any exception and only log it, so
 * PaymentActivity can show and dismiss it without its own try blocks.
 */
package com.obdavex.internet.pay;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

public class SafeProgressDialog extends ProgressDialog {

    public SafeProgressDialog(Context context) {
        super(context);
        this.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.setCanceledOnTouchOutside(false);
        this.setCanceledOnTouchOutside(false);
    }

    /**
     * Builds and shows the dialog in one call; if show fails, the dialog is still returned,
     * unshown.
     */
    public static SafeProgressDialog createAndShow(Context context) {
        SafeProgressDialog sd = new SafeProgressDialog(context);
        sd.show();
        return sd;
    }

    @Override
    public void dismiss() {
        try {
            super.dismiss();
        } catch (Exception e) {
            Log.e("SafeProgressDialog:", "dismiss exception, e =" + e.getMessage());
        }
    }

    @Override
    public void show() {
        try {
            super.show();
        } catch (Exception e) {
            Log.e("SafeProgressDialog:", "show exception, e =" + e.getMessage());
        }
    }
}
