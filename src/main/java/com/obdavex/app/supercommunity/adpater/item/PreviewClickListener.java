/*
 * Opens the photo preview with the adapter's full list of image URLs and the position fixed when
 * this listener was built.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

class PreviewClickListener implements View.OnClickListener {

    final CardListItem_3_Commodity.ImageGridAdapter adapter;
    final int position;

    PreviewClickListener(CardListItem_3_Commodity.ImageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        PhotoPreviewActivity.openActivity(adapter.outer.getContext(), adapter.imgUrls, position);
    }
}
