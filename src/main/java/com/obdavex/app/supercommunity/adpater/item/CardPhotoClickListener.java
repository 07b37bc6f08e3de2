package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

/**
 * Opens the photo preview on the adapter's image URLs, starting at the photo that was tapped.
 */
class CardPhotoClickListener implements View.OnClickListener {
    final CardListItem_1_Ordinary.ImageGridAdapter adapter;
    final int position;

    CardPhotoClickListener(CardListItem_1_Ordinary.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The position has to be within the range of imageUrls.
        PhotoPreviewActivity.openActivity(adapter.owner.getContext(), adapter.imageUrls, position);
    }
}
