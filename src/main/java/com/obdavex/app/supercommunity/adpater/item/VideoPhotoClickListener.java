package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class VideoPhotoClickListener implements View.OnClickListener {
    final CardListItem_8_Video_Circle.ImageAdapter holder;
    final int position;

    VideoPhotoClickListener(CardListItem_8_Video_Circle.ImageAdapter holder, int position) {
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoPreviewActivity.openActivity(holder.owner.getContext(), holder.imageUrls, position);
    }

}
