package com.obdavex.app.supercommunity.logging;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client that React Native's network module shares (EnvHelper.initNetwork makes
 * it); with logging on, each request and its answer code are logged after the given prefix.
 */
public class HttpClientHolder {
    private static OkHttpClient client;

    public static void init(boolean logging, String logPrefix) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        if (logging) {
            builder.addInterceptor(new HttpLogInterceptor(logPrefix));
        }
        client = builder.build();
    }

    public static OkHttpClient getClient() {
        return client;
    }
}
