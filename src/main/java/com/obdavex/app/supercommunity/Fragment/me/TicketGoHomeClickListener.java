/*
 * Click handler for the go-home action of the ticket empty view: unless the tap repeats too fast,
 * it asks MainActivity to open couponCenterUrl with the short value 3.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class TicketGoHomeClickListener implements View.OnClickListener {
    TicketGoHomeClickListener(MyTicketListFragment fragment) {
        this.fragment = fragment;
    }

    final MyTicketListFragment fragment;

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        MainActivity.openServiceOrUrl((short) 3, MainActivity.couponCenterUrl,null);
    }
}
