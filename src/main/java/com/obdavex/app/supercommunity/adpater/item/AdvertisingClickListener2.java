/*
 * Handles a tap on an advertisement in a vertical commodity list. Taps that come too quickly after
 * another are dropped, and a user who must log in is stopped there. Otherwise the advertisement is
 * routed and a click event is reported.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.util.FastClickUtils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.service.start.AdRouter;
import com.obdavex.app.supercommunity.model.entity.life.CommonAdEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

class AdvertisingClickListener2 implements View.OnClickListener {

    final LifeCommodityClassifyVerticalItem item;
    final Context context;
    final CommonAdEntityWrapper.CommonAdvertisingBean advertisement;

    AdvertisingClickListener2(LifeCommodityClassifyVerticalItem item, Context context, CommonAdEntityWrapper.CommonAdvertisingBean advertisement) {
        this.item = item;
        this.context = context;
        this.advertisement = advertisement;
    }

    @Override
    public void onClick(View view) {
        if (FastClickUtils.isFastClick()) {
            return;
        }
        // The login check uses the activity on top of the stack, not the context stored in this
        // listener.
        Activity activity = ActivityStack.getInstance().getCurrentActivity();
        if (LoginHelper.requireLogin(activity)) return;

        // The AdRouter instance is not kept; only its construction happens here.
        new AdRouter(context, advertisement);
        // Reporting comes after routing, under the fixed event name mall_Shops. The advertisement
        // id is made into a string by appending an empty string.
        Analytics.getInstance().reportClickEventWithParams("", "mall_Shops", Analytics.buildAdParams(advertisement.getId() + ""));
    }
}
