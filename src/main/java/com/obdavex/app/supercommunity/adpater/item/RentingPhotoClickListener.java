/*
 * Opens the photo preview over the rental grid adapter's URLs at the position fixed when this
 * listener was created, so each cell's listener carries its own index.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class RentingPhotoClickListener implements View.OnClickListener {
    final CardListItem_7_Renting_Details.ImageGridAdapter adapter;
    final int position;

    RentingPhotoClickListener(CardListItem_7_Renting_Details.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoPreviewActivity.openActivity(adapter.owner.getContext(), adapter.urls, position);
    }
}
