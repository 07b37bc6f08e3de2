package com.obdavex.app.supercommunity.permission;

import com.obdavex.app.supercommunity.analytics.AnalyticsProvider;

/**
 * Page statistics of the screens: a page (the activity itself, or the name it reports) starts in
 * onResume and ends in onPause; the analytics module records the time between.
 */
public class PageStatHelper {

    public static void onPageStart(Object page) {
        // Match each start with an onPageEnd given the same object, as the onResume/onPause
        // pairing expects.
        AnalyticsProvider.getInstance().onPageStart(page);
    }

    public static void onPageEnd(Object page) {
        AnalyticsProvider.getInstance().onPageEnd(page);
    }
}
