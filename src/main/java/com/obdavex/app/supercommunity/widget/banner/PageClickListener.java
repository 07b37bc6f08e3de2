/*
 * Handles a tap on one banner page. Repeated taps and an empty or missing ad list stop it early.
 * Otherwise it wraps its stored page position into an ad index, reports that index through
 * reportBannerClick, and passes the ad to a new AdClickHandler.
 */
package com.obdavex.app.supercommunity.widget.banner;

import android.view.View;

import com.obdavex.app.supercommunity.service.click.AdClickHandler;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * A tap on a banner page: the virtual position is wrapped over the ads, the click is reported and
 * the ad's target is opened.
 */
class PageClickListener implements View.OnClickListener {
    final BannerConcerView.ImagePagerAdapter adapter;
    /**
     * The virtual page position, which can exceed the number of ads.
     */
    final int position;

    PageClickListener(BannerConcerView.ImagePagerAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // A true result from isRepeatedClick means the tap came too soon after the last one.
        if (SystemUtil.isRepeatedClick()) {
            return;
        }
        BannerConcerView bannerView = adapter.bannerView;
        if (bannerView.adList == null || bannerView.adList.isEmpty()) {
            return;
        }
        // For example, position 1001 over 4 ads gives index 1.
        int index = position % bannerView.adList.size();
        bannerView.reportBannerClick(index);
        // No reference to the handler is kept; only its construction happens here.
        new AdClickHandler(bannerView.context, bannerView.adList.get(index));
    }
}
