/*
 * Opens PhotoPreviewActivity on the owning card's context with the adapter's url list, read at tap
 * time. Preview starts at the position fixed when the listener was built.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class ResalePhotoClickListener implements View.OnClickListener {
    ResalePhotoClickListener(CardListItem_5_Resale.ImageAdapter imageAdapter, int position) {
        adapter = imageAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PhotoPreviewActivity.openActivity(adapter.owner.getContext(), adapter.urls, position);
    }

    final CardListItem_5_Resale.ImageAdapter adapter;
    final int position;
}
