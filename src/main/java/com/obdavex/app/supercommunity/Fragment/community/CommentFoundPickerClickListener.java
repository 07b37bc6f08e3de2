/*
 * Dismisses the dialog held by the WheelDialogManager singleton on any click, whichever view was
 * clicked.
 */
package com.obdavex.app.supercommunity.Fragment.community;

import android.view.View;

import com.obdavex.app.supercommunity.widget.wheelview.WheelDialogManager;

class CommentFoundPickerClickListener implements android.view.View.OnClickListener {
    final CommunityCommentFoundFragment fragment;

    CommentFoundPickerClickListener(CommunityCommentFoundFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        WheelDialogManager.getInstance().dismiss();
    }
}
