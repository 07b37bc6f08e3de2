/*
 * Sends clicks on the scanner's back, torch and gallery views to the matching activity method,
 * chosen by view id. Clicks from any other view do nothing.
 */
package com.tallalix.zxing.activity;

import android.view.View;

import com.tallalix.zxing.R;

/**
 * Back, torch and gallery buttons of the scanner.
 */
class CaptureClickListener implements View.OnClickListener {
    final CaptureActivity activity;

    CaptureClickListener(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ivBack) {
            // Finishing without setResult leaves the caller's result as RESULT_CANCELED with no
            // text.
            activity.finish();
        } else if (id == R.id.ivFlash) {
            activity.toggleFlash();
        } else if (id == R.id.ivPicture) {
            activity.pickPicture();
        }
    }
}
