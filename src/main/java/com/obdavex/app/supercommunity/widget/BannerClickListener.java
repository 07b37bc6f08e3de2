/*
 * Handles a tap on one slide of a banner pager. It maps the adapter position onto an entry of the
 * owning SlideShowView's ad list, notifies that view, reports a click with the ad id to Analytics,
 * and hands the ad to AdClickHandler.
 */
package com.obdavex.app.supercommunity.widget;

import android.view.View;

import com.obdavex.app.supercommunity.analytics.Analytics;
import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.SystemUtil;

import org.json.JSONException;
import org.json.JSONObject;

class BannerClickListener implements View.OnClickListener {
    final SlideShowView.BannerPagerAdapter banner;
    final int position;

    BannerClickListener(SlideShowView.BannerPagerAdapter bannerPagerAdapter, int i) {
        banner = bannerPagerAdapter;
        position = i;
    }

    @Override
    public void onClick(View view) {
        // A click that SystemUtil.isRepeatedClick reports as repeated is dropped before any work
        // is done.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        // The modulo folds the pager position into the list range; for example, position 7 with 3
        // ads gives index 1.
        int index = position % banner.slideShowView.adList.size();
        if (banner.slideShowView.context == null && banner.slideShowView.adList == null) {
            return;
        }

        // For a non-negative position the modulo above always keeps index below the size, so this
        // holds whenever the list is non-empty.
        if (banner.slideShowView.adList.size() > index) {
            JSONObject obj = new JSONObject();
            String id = String.valueOf(banner.slideShowView.adList.get(index).getId());
            try {
                obj.put("ad_ID", id);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            SlideShowView.notifyItemClicked(banner.slideShowView, index);

            Analytics.getInstance().reportClickEventWithParams("", "mall_Topbanner", Analytics.buildAdParams(
                    banner.slideShowView.adList.get(index).getId()+""));
            // 广告点击事件
            new AdClickHandler(banner.slideShowView.context, banner.slideShowView.adList.get(index));
        }
    }
}
