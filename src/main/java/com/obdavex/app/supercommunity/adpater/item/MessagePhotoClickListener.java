/*
 * Opens the photo preview over a message's image list, always starting at index 0 whichever view
 * was tapped.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

import java.util.ArrayList;

class MessagePhotoClickListener implements View.OnClickListener {
    final MessageDetailsVerticalListItem item;
    final ArrayList list;

    MessagePhotoClickListener(MessageDetailsVerticalListItem item, ArrayList list) {
        this.item = item;
        this.list = list;
    }

    @Override
    public void onClick(View v) {
        PhotoPreviewActivity.openActivity(item.getContext(), list, 0);
    }
}
