/*
 * Launches OtherFragmentActivity with TYPE_PERIPHERY_CLASSI from the nearby service list, using
 * the owning item's context and dropping repeated clicks.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.client.OtherFragmentActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class NearbyServiceClickListener implements View.OnClickListener {
    final NearbyItServiceItem.ItemAdapter serviceItem;

    NearbyServiceClickListener(NearbyItServiceItem.ItemAdapter serviceItem) {
        this.serviceItem = serviceItem;
    }

    @Override
    public void onClick(View view) {
        // Whenever SystemUtil.isRepeatedClick() returns true, the click is dropped.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The same screen type opens whichever row was tapped, since the listener holds no row
        // data.
        OtherFragmentActivity.launch(serviceItem.owner.getContext(), OtherFragmentActivity.TYPE_PERIPHERY_CLASSI);
    }
}
