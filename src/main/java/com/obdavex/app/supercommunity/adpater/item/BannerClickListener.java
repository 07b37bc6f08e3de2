/*
 * Opens the URL of the list's first BannerItem in ServiceWebActivity when clicked, using the
 * banner view's context.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.widget.banner.BannerItem;

import java.util.List;

class BannerClickListener implements View.OnClickListener {

  final GoPlay_Banner_Item banner;
  final List list;

  BannerClickListener(GoPlay_Banner_Item banner, List list) {
    this.banner = banner;
    this.list = list;
  }

  @Override
  public void onClick(View v) {
    // Reads index 0 on every click; an empty list or a first element that is not a BannerItem
    // throws here.
    ServiceWebActivity.launch(banner.getContext(), ((BannerItem) list.get(0)).getUrl());
  }
}
