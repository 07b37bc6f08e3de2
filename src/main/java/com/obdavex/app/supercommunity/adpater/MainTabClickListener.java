package com.obdavex.app.supercommunity.adpater;

import android.view.View;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.util.SystemUtil;

class MainTabClickListener implements View.OnClickListener {
    final HomeCardAdapter owner;

    MainTabClickListener(HomeCardAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // Returns when isRepeatedClick is true. The coupon center opens only when it returns false.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }

        MainActivity.openServiceOrUrl((short) 3, MainActivity.couponCenterUrl, null);
    }
}
