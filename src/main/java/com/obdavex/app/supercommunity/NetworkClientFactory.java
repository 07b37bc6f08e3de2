/*
 * Gives React Native's networking module the app's shared OkHttp client from HttpClientHolder
 * rather than a default one.
 */
package com.obdavex.app.supercommunity;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.obdavex.app.supercommunity.logging.HttpClientHolder;

import okhttp3.OkHttpClient;

final class NetworkClientFactory implements OkHttpClientFactory {
    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        return HttpClientHolder.getClient();
    }
}
