package com.obdavex.app.supercommunity.utils;

import android.content.Context;

import com.obdavex.app.supercommunity.util.AppInfo;

/**
 * AppInfo's manifest, version and network readings under the names the older code uses.
 */
public class AppUtil {

    /**
     * Null or missing keys are left to AppInfo; nothing is checked here.
     */
    public static String getMetaValue(Context context, String key) {
        return AppInfo.getMetaData(context, key);
    }

    public static String getAppVersionName() {
        return AppInfo.getVersionName();
    }

    public static String getNetworkOperator() {
        return AppInfo.getNetworkOperator2();
    }

    /**
     * The capital G is kept, since it is the name the older code calls.
     */
    public static String GetNetworkType() {
        return AppInfo.getNetworkType();
    }
}
