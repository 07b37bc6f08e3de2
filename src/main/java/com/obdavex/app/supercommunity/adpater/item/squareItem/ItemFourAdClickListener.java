/*
 * Click listener for one ad in a four-ad card. It drops repeated taps, then requires login with a
 * source built from this class's name. Only then does it hand the ad it was built with to a new
 * AdClickHandler on the card's context.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.view.View;

import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class ItemFourAdClickListener implements View.OnClickListener {
    final ItemFourAd itemFourAd;
    final CommonAdEntityWrapper.CommonAdvertisingBean advertisingBean;

    ItemFourAdClickListener(ItemFourAd itemFourAd, CommonAdEntityWrapper.CommonAdvertisingBean advertisingBean) {
        this.itemFourAd = itemFourAd;
        this.advertisingBean = advertisingBean;
    }

    @Override
    public void onClick(View v) {
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        if (LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), LoginHelper.getSourceName() + ItemFourAdClickListener.class.getSimpleName())) {
            return;
        }
        // The handler is created and not kept; the ad is the one fixed at construction, not reread
        // from the card.
        new AdClickHandler(itemFourAd.context, advertisingBean);
    }
}
