/*
 * Click listener holding a phone number; a tap shows PhoneCallDialog for that number using the
 * manager card's context.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.devicesupport.PhoneCallDialog;

class ManagerLinkClickListener implements View.OnClickListener {
    final ItemSquareManager manager;
    final String phone;

    ManagerLinkClickListener(ItemSquareManager manager, String phone) {
        this.manager = manager;
        this.phone = phone;
    }

    @Override
    public void onClick(View v) {
         // The number is the one given at construction.
         PhoneCallDialog.showCallDialog(manager.context,  phone);
    }
}
