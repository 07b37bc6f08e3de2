package com.facebook.react.modules.network;

import okhttp3.OkHttpClient;

/**
 * Stand-in for React Native's hook that makes the client of its network module.
 */
public interface OkHttpClientFactory {
    OkHttpClient createNewNetworkModuleClient();
}
