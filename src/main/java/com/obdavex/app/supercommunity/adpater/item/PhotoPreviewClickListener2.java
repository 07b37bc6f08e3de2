package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.d.lib.album.activity.PhotoPreviewActivity;

/**
 * Opens PhotoPreviewActivity on the adapter's whole imageUrls list, starting at the position fixed
 * when this listener was built for that grid cell, using the outer card's context.
 */
class PhotoPreviewClickListener2 implements View.OnClickListener {
  final CardListItem_2_Merchant.ImageGridAdapter adapter;
  final int position;

  PhotoPreviewClickListener2(CardListItem_2_Merchant.ImageGridAdapter base, int position) {
    this.adapter = base;
    this.position = position;
  }

  @Override
  public void onClick(View v) {
    PhotoPreviewActivity.openActivity(adapter.outer.getContext(), adapter.imageUrls, position);
  }
}
