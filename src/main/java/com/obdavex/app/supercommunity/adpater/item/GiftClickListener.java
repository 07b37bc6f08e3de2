/*
 * Opens a gift's detail page in ServiceWebActivity using the list item's context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.goplay.MainGiftBean;

class GiftClickListener implements View.OnClickListener {
  final GiftVerticalListItem item;
  /**
   * Bound at construction, so each gift row needs its own listener; the detail URL is read from it
   * at click time.
   */
  final MainGiftBean.Data data;

  GiftClickListener(GiftVerticalListItem item, MainGiftBean.Data data) {
    this.item = item;
    this.data = data;
  }

  @Override
  public void onClick(View v) {
    ServiceWebActivity.launch(item.getContext(), data.getDetailUrl());
  }
}
