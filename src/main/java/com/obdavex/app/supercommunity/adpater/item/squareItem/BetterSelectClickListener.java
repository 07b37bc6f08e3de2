/*
 * Handles taps on the four icons of a better-select card. After a login check, it copies the
 * tapped icon's ad (ad1 to ad4) into the card's ad5 field. It then hands ad5 to a new
 * AdClickHandler built on the application context. ad5 is state on the card that the switch writes
 * and the handler then reads.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class BetterSelectClickListener implements View.OnClickListener {
    
            final ItemSquareBetterSelect betterSelect;

    BetterSelectClickListener(ItemSquareBetterSelect betterSelect) {
        this.betterSelect = betterSelect;
    }

    @Override
    public void onClick(View v) {
        // Runs before any repeated-click guard; when it returns true, login is required and the
        // tap ends here. The source label is the login source name followed by this class's simple
        // name.
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + BetterSelectClickListener.class.getSimpleName())) {
            return;
        }
        switch (v.getId()) {
            case R.id.icon1:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }

                betterSelect.ad5 = betterSelect.ad1;
                break;

            case R.id.icon2:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }

                betterSelect.ad5 = betterSelect.ad2;
                break;

            case R.id.icon3:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }

                betterSelect.ad5 = betterSelect.ad3;
                break;

            case R.id.icon4:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }

                betterSelect.ad5 = betterSelect.ad4;
                break;

        }
        // Runs after the switch for any view id, so an id outside the four icons passes whatever
        // ad5 already held.
        new AdClickHandler(App.getInstance().getApplicationContext(), betterSelect.ad5);
    }
}
