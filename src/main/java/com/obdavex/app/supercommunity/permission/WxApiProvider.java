package com.obdavex.app.supercommunity.permission;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Holds the one WeChat SDK handle of the app: App registers it at start, WxApiHelper sends its
 * requests through it and WXEntryActivity hands WeChat's answers to it.
 */
public class WxApiProvider {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    public static IWXAPI api;

    /**
     * Creates the handle and registers the app with WeChat.
     */
    public static void WXApiHandler(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), APP_ID, true);
        api.registerApp(APP_ID);
    }
}
