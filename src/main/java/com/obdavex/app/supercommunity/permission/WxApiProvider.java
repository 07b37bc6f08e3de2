package com.obdavex.app.supercommunity.permission;

import android.content.Context;

import com.obdavex.app.supercommunity.network.AppConfig;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the app's WeChat API handle. App registers it once the privacy agreement is accepted;
 * WxApiHelper sends its requests through it and WXEntryActivity hands WeChat's answers to it.
 */
public class WxApiProvider {
    /**
     * Both fields hold the same handle after the method below runs, and are null before it.
     */
    public static IWXAPI WXApiHandler;
    public static IWXAPI api;

    /**
     * Each call makes and registers a new handle, replacing the previous one.
     */
    public static void WXApiHandler(Context context) {
        WXApiHandler = WXAPIFactory.createWXAPI(context, AppConfig.appId, true);
        WXApiHandler.registerApp(AppConfig.appId);
        api = WXApiHandler;
    }
}
