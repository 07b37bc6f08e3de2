package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class VideoPhotoClickListener implements View.OnClickListener {
    final CardListItem_8_Video_Circle.ImageAdapter adapter;
    final int position;

    VideoPhotoClickListener(CardListItem_8_Video_Circle.ImageAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoPreviewActivity.openActivity(adapter.owner.getContext(), adapter.imageUrls, position);
    }

}
