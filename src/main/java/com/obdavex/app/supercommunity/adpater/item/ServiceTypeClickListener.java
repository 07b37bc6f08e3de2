/*
 * Records a chosen service type and name in shared preferences and posts them to the owning item,
 * dropping repeated clicks.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.prefs.SharedPrefs;
import com.obdavex.app.supercommunity.util.SystemUtil;

class ServiceTypeClickListener implements View.OnClickListener {
    final NearbyItServiceItem.ItemAdapter serviceItem;
    final String ptype;
    final String pername;

    ServiceTypeClickListener(NearbyItServiceItem.ItemAdapter serviceItem, String ptype, String pername) {
        this.serviceItem = serviceItem;
        this.ptype = ptype;
        this.pername = pername;
    }

    @Override
    public void onClick(View view) {
        // Whenever isRepeatedClick() returns true, the click is dropped.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }

        // Both puts must come before the read below, because the third postEvent argument is the
        // stored ptype read back, falling back to the string -1 when no value is stored.
        SharedPrefs.getInstance().putString("ptype", ptype);
        SharedPrefs.getInstance().putString("pername", pername);
        serviceItem.owner.postEvent(pername, ptype, SharedPrefs.getInstance().getStringWithDefault("ptype", String.valueOf(-1)));

    }
}
