package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

/**
 * Any click on the image grid asks the outer card item to prepare the video for the adapter's
 * wrapper.
 */
class MerchantItemClickListener2 implements View.OnClickListener {
  final CardListItem_2_Merchant.ImageGridAdapter adapter;

  MerchantItemClickListener2(CardListItem_2_Merchant.ImageGridAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public void onClick(View view) {
    adapter.outer.prepareVideo(adapter.wrapper);
  }
}
