package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.devicesupport.PhoneCallDialog;

/**
 * Tapping the link shows a call dialog for the stored value, treated as a phone number rather than
 * a web address.
 */
class PeripheryLinkClickListener implements View.OnClickListener {
    final String url;
    final ItemSquarePeriphery periphery;

    PeripheryLinkClickListener(ItemSquarePeriphery outer, String url) {
        this.periphery = outer;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        PhoneCallDialog.showCallDialog(periphery.getContext(), url);
    }
}
