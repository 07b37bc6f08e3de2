package com.obdavex.app.supercommunity.utils;

import android.content.Context;

import com.obdavex.app.supercommunity.util.AppInfo;

public class ChannelUtil {

    /**
     * The distribution channel that the manifest names in the UMENG_CHANNEL meta-data, which the
     * Umeng analytics and push set-up read.
     */
    public static String getChannel(Context context) {
        // The key must match the meta-data name in the manifest exactly.
        return AppInfo.getMetaData(context, "UMENG_CHANNEL");
    }
}
