/*
 * StringCallback that turns a base URL string, once it arrives, into the periphery page URL. It
 * stores that URL on the ItemSquarePeriphery and opens it in ServiceWebActivity from the top
 * activity.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import com.obdavex.app.supercommunity.client.BaseActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.StringCallback;

class PeripheryWebCallback extends StringCallback {
    final ItemSquarePeriphery periphery;

    PeripheryWebCallback(ItemSquarePeriphery outer) {
        this.periphery = outer;
    }

    @Override
    public void onResult(String result) {
        // result is used as a plain prefix with no separator added, so any slash before the
        // position has to come from result. For example, "base/" with selectedPosition 3 and
        // community id 42 gives "base/3/42".
        periphery.pageUrl = result + periphery.selectedPosition + "/" + CommunityState.getInstance().getCommunityId();
        ServiceWebActivity.launch(BaseActivity.getTopActivity(), periphery.pageUrl);
    }
}
