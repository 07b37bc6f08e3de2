/*
 * Cancel button of the feedback type wheel dialog: it dismisses the dialog through
 * WheelDialogManager and leaves the fragment's chosen type unchanged.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;

class FeedbackWheelCancelListener implements View.OnClickListener {
    final FeedbackFragment fragment;

    FeedbackWheelCancelListener(FeedbackFragment f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        WheelDialogManager.getInstance().dismiss();
    }
}
