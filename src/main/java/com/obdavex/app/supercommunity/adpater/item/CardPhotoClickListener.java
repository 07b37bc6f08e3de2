package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

/**
 * Opens the photo preview on the holder's image URLs, starting at the photo that was tapped.
 */
class CardPhotoClickListener implements View.OnClickListener {
    final CardListItem_1_Ordinary.ImageGridAdapter holder;
    final int position;

    CardPhotoClickListener(CardListItem_1_Ordinary.ImageGridAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position has to be within the range of imageUrls.
        PhotoPreviewActivity.openActivity(holder.owner.getContext(), holder.imageUrls, position);
    }
}
