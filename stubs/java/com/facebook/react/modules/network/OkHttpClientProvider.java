package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

/**
 * Stand-in for React Native's holder of its network module's OkHttp client: made by the factory
 * that the app sets, else a plain client.
 */
public class OkHttpClientProvider {

    private static OkHttpClientFactory factory;
    private static OkHttpClient client;

    /**
     * Resets the cached client, unlike React Native.
     */
    public static synchronized void setOkHttpClientFactory(OkHttpClientFactory value) {
        factory = value;
        client = null;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (client == null) {
            client = createClient();
        }
        return client;
    }

    public static OkHttpClient createClient() {
        return factory != null ? factory.createNewNetworkModuleClient() : new OkHttpClient();
    }
}
