package com.netease.mobsec;

import android.content.Context;

import java.util.UUID;

/**
 * Stand-in for Netease's anti-fraud SDK (a device-risk service that cannot be reached here): a
 * plain stand-in that lets the code run. init answers success, and each token request answers
 * success (code 200) with a fresh random token.
 */
public class WatchMan {

    public static final int SUCCESS = 200;

    private static boolean seniorCollect;

    public static void init(Context context, String productId, WatchManConf conf, InitCallback callback) {
        if (callback != null) {
            callback.onResult(SUCCESS, "init success");
        }
    }

    public static void setSeniorCollectStatus(boolean status) {
        seniorCollect = status;
    }

    public static void getToken(GetTokenCallback callback) {
        getToken(0, callback);
    }

    public static void getToken(int timeout, GetTokenCallback callback) {
        if (callback != null) {
            callback.onResult(SUCCESS, "success", UUID.randomUUID().toString().replace("-", ""));
        }
    }
}
