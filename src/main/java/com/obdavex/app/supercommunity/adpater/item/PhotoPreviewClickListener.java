package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class PhotoPreviewClickListener implements View.OnClickListener {

    final CardListItem_6_Renting.ImageGridAdapter holder;
    final int position;

    PhotoPreviewClickListener(CardListItem_6_Renting.ImageGridAdapter holder1, int position1) {
        holder = holder1;
        position = position1;
    }

    @Override
    public void onClick(View v) {
        // position indexes into holder.imageUrls, so it must be a valid index for that list at
        // click time.
        PhotoPreviewActivity.openActivity(holder.owner.getContext(), holder.imageUrls, position);
    }
}
