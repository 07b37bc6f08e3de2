/*
 * Closes the shared wheel dialog through the WheelDialogManager singleton. No fragment selection
 * is changed, so the indexes set by the scroll listeners stay as they were.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;

class WheelCancelClickListener implements View.OnClickListener {

    final CommunityCommentFoundFragment fragment;

    WheelCancelClickListener(CommunityCommentFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WheelDialogManager.getInstance().dismiss();
    }
}
