/*
 * The setters here only store values that nothing reads. Init and getToken call back at once with
 * code 200 instead of contacting the service.
 */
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
    private static boolean debugMode;
    private static boolean enabled = true;
    private static String channel;
    private static String userId;
    private static AbstractNetClient netClient;
    private static final java.util.Map<String, String> config = new java.util.HashMap<>();

    public static void init(Context context, String productId, WatchManConf conf, InitCallback callback) {
        if (callback != null) {
            callback.onResult(SUCCESS, "init success");
        }
    }

    public static void setSeniorCollectStatus(boolean status) {
        seniorCollect = status;
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void setChannel(String value) {
        channel = value;
    }

    public static void setEnabled(boolean enable) {
        enabled = enable;
    }

    public static void setUserId(String value) {
        userId = value;
    }

    public static void setConfig(String key, String value) {
        config.put(key, value);
    }

    public static void setNetClient(AbstractNetClient client) {
        netClient = client;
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
