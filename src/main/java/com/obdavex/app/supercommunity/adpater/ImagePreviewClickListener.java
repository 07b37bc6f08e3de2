/*
 * Opens the photo preview on the tapped image. It collects the URL of every image in the adapter's
 * data, in order, and starts PhotoPreviewActivity at this listener's position.
 */
package com.obdavex.app.supercommunity.adpater;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;
import com.obdavex.app.supercommunity.model.entity.square.card.CardCommonEntityWrapper;

import java.util.ArrayList;

/**
 * 图片预览点击监听
 */
class ImagePreviewClickListener implements View.OnClickListener {
    final AdvertItemAdapter adapter;
    final int position;

    ImagePreviewClickListener(AdvertItemAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        ArrayList<String> previews = new ArrayList<>();

        // The list is rebuilt on each click, so the preview matches the adapter's data at that
        // moment. position must be a valid index into it.
        for (CardCommonEntityWrapper.ImagesBean b : adapter.getDatas()) {
            previews.add(b.getImgUrl());
        }
        PhotoPreviewActivity.openActivity(adapter.mContext, previews, position);
    }
}
