package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class PhotoPreviewClickListener implements View.OnClickListener {

    final CardListItem_6_Renting.ImageGridAdapter adapter;
    final int position;

    PhotoPreviewClickListener(CardListItem_6_Renting.ImageGridAdapter holder1, int position1) {
        adapter = holder1;
        position = position1;
    }

    @Override
    public void onClick(View v) {
        // position indexes into adapter.imageUrls, so it must be a valid index for that list at
        // click time.
        PhotoPreviewActivity.openActivity(adapter.owner.getContext(), adapter.imageUrls, position);
    }
}
