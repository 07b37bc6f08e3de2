/*
 * Handles a tap on an advertising entry. Repeated taps and users who still need to log in are
 * stopped first. After that the ad is routed by constructing an AdRouter, and a click event
 * carrying the ad's id is reported.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.service.start.AdRouter;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class AdvertisingClickListener implements View.OnClickListener {

    final CommodityClassifyLifeVerticalItem listItem;
    final Context context;
    final CommonAdEntityWrapper.CommonAdvertisingBean advertising;

    AdvertisingClickListener(CommodityClassifyLifeVerticalItem listItem, Context context, CommonAdEntityWrapper.CommonAdvertisingBean advertising) {
        this.listItem = listItem;
        this.context = context;
        this.advertising = advertising;
    }

    @Override
    public void onClick(View v) {
        // Returns early when isRepeatedClick() is true.
        if (SystemUtil.isRepeatedClick()) return;

        // The current activity is taken from the activity stack. When requireLogin returns true,
        // the click ends before both the routing and the analytics report.
        if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())) return;

        new AdRouter(context, advertising);

        Analytics.getInstance().reportClickEventWithParams("", "mall_Goods", Analytics.buildAdParams("" + advertising.getId()));

    }
}
