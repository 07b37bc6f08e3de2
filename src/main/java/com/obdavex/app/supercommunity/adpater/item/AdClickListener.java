/*
 * Handles a tap on one featured ad of the good-change item. The tap stops early if
 * SystemUtil.isRepeatedClick() or LoginHelper.requireLogin(...) returns true. Otherwise the owning
 * item's toCommonAd converts the TeseAds, the result goes to a new AdRouter with the stored
 * context, and a click event carrying the ad id is reported. The item, ad and context are all
 * fixed when the listener is built.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.model.entity.life.LifeZiZaiGoodChangeEntityWrapper;
import com.obdavex.app.supercommunity.service.start.AdRouter;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class AdClickListener implements View.OnClickListener {
    AdClickListener(CommodityClassifyLifeZiZaiGoodChangeItem item, LifeZiZaiGoodChangeEntityWrapper.TeseAds ads, Context context) {
        this.item = item;
        this.ads = ads;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // This returns when isRepeatedClick is true, so it acts as a guard against repeated taps.
        if (SystemUtil.isRepeatedClick()) return;
        // The login check runs only after the repeated-click guard has let the tap through.
        if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())) return;
        CommonAdEntityWrapper.CommonAdvertisingBean commonAdvertisingBean = item.toCommonAd(ads);
        // The AdRouter is constructed and not kept; the constructor call is its only use here.
        new AdRouter(context, commonAdvertisingBean);
        // Reporting comes after routing, so an exception from toCommonAd or AdRouter skips the
        // analytics event.
        Analytics.getInstance().reportClickEventWithParams("", "mall_Preferred", Analytics.buildAdParams("" + ads.getId()));


    }

    final CommodityClassifyLifeZiZaiGoodChangeItem item;
    final LifeZiZaiGoodChangeEntityWrapper.TeseAds ads;
    final Context context;
}
