/*
 * Click handler bound to one phone string at construction. On click it shows PhoneCallDialog for
 * that number using the ItemSquarePeriphery's context, so each link needs its own listener
 * instance.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.devicesupport.PhoneCallDialog;

class PeripheryLinkClickListener implements View.OnClickListener {
    final String phone;
    final ItemSquarePeriphery periphery;

    PeripheryLinkClickListener(ItemSquarePeriphery outer, String phone) {
        this.periphery = outer;
        this.phone = phone;
    }

    @Override
    public void onClick(View view) {
        PhoneCallDialog.showCallDialog(periphery.getContext(), phone);
    }
}
