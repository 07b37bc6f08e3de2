package com.obdavex.app.supercommunity.logging;

import okhttp3.OkHttpClient;

/**
 * Holds the one OkHttp 3 client that React Native's network module is handed. init says whether
 * its answers are logged, and the prefix they are logged with; it takes effect for the client
 * made after it.
 */
public class HttpClientHolder {

    private static OkHttpClient client;
    private static boolean debug;
    private static String logPrefix = "";

    public static synchronized void init(boolean isDebug, String prefix) {
        debug = isDebug;
        logPrefix = prefix;
        // Clearing the client makes the next getClient build one with these settings. Clients
        // handed out earlier keep the old ones.
        client = null;
    }

    public static synchronized OkHttpClient getClient() {
        // Built lazily. Without init, debug is false and no logging interceptor is added.
        if (client == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            if (debug) {
                builder.addInterceptor(new ResponseLogInterceptor(logPrefix));
            }
            client = builder.build();
        }
        return client;
    }
}
