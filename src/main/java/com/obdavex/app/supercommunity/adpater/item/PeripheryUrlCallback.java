/*
 * Receives a base URL, builds the periphery item's share URL from it and opens that URL in
 * ServiceWebActivity on the top activity.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.StringCallback;

class PeripheryUrlCallback extends StringCallback {
  final CardListItem_Periphery periphery;

  PeripheryUrlCallback(CardListItem_Periphery base) {
    this.periphery = base;
  }

  @Override
  public void onResult(String baseUrl) {
    // The URL is base plus item id, a slash and the community id: base "B/", itemId 7 and
    // community 3 give "B/7/3". It is stored on the card before the page opens.
    periphery.shareUrl = baseUrl + periphery.itemId + "/" + CommunityState.getInstance()
        .getCommunityId();
    ServiceWebActivity.launch(BaseActivity.getTopActivity(), periphery.shareUrl);
  }
}
