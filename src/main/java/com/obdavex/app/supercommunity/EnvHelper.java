/*
 * Picks the backend environment from the ENV_NAME_VALUE meta-data. It then writes the matching
 * base URLs, environment name and app secret into AppConfig's static fields. setupEnv reads the
 * type through getEnvType and applies one of four configs. pointAt overwrites the URLs held by
 * AppConfig, Config, ApiEndpoints and UpgradeManager. initNetwork loads native libraries and makes
 * React Native's networking share the HttpClientHolder client.
 */
package com.obdavex.app.supercommunity;

import android.content.Context;
import android.util.Log;

import com.facebook.react.modules.network.OkHttpClientProvider;
import com.facebook.soloader.SoLoader;
import com.obdavex.app.supercommunity.http.Config;
import com.obdavex.app.supercommunity.logging.HttpClientHolder;
import com.obdavex.app.supercommunity.network.AppConfig;
import com.obdavex.app.supercommunity.util.AppInfo;
import com.obdavex.app.supercommunity.util.UpgradeManager;
import com.obdavex.mobstat.api.ApiEndpoints;

public class EnvHelper {
    /**
     * These are the values getEnvType returns. They are only compared for equality here.
     */
    public static final int ENV_DEV = 0;
    public static final int ENV_TESTING = 1;
    public static final int ENV_PRE = 2;
    public static final int ENV_FINAL = 3;

    public static int getEnvType(Context context) {
        // Matching is exact and case-sensitive. A missing value, null, or any other text such as
        // "dev" falls through to ENV_FINAL.
        String type = AppInfo.getMetaData(context.getApplicationContext(), "ENV_NAME_VALUE");
        if ("Dev".equals(type)) {
            return ENV_DEV;
        } else if ("Testing".equals(type)) {
            return ENV_TESTING;
        } else if ("Pre".equals(type)) {
            return ENV_PRE;
        } else {
            return ENV_FINAL;
        }
    }

    public static void setupEnv(Context context) {
        int envType = getEnvType(context);
        // Any value other than 0, 1 or 2 gets the final config, the same fallback getEnvType uses.
        if (envType == ENV_DEV) {
            applyDevConfig();
        } else if (ENV_TESTING == envType) {
            applyTestConfig();
        } else if (ENV_PRE == envType) {
            applyPreConfig();
        } else {
            applyFinalConfig();
        }
    }

    /**
     * Points every base URL of the app (AppConfig, http/Config, the statistics upload) at one
     * server, e.g. the backend stand-in on this machine ("http://127.0.0.1:PORT"); call it after
     * setupEnv, which would set them back.
     */
    public static void pointAt(String baseUrl) {
        AppConfig.devBaseUrl = baseUrl;
        AppConfig.publicBaseUrl = baseUrl;
        AppConfig.testBaseUrl = baseUrl;
        Config.BASE_URL = baseUrl;
        Config.BASE_FORCE_UPDATE_URL = baseUrl;
        Config.BASE_ANALYTICS_URL = baseUrl;
        Config.BASE_AD_ANALYTICS_URL = baseUrl;
        // ApiEndpoints gets the base plus a slash, and the upgrade host gets the base plus
        // /files/. Pass the base without a trailing slash, or both results hold a double slash.
        ApiEndpoints.baseUrl = baseUrl + "/";
        UpgradeManager.apkHost = baseUrl + "/files/";
    }

    public static void initNetwork(Context context) {
        SoLoader.init(context, false);
        // The shared client has to exist before the factory below hands it out.
        HttpClientHolder.init(false, "RNOkHttp3 Back = ");
        // From here on, React Native's networking module gets its OkHttp client from
        // NetworkClientFactory, and so shares HttpClientHolder's client.
        OkHttpClientProvider.setOkHttpClientFactory(new NetworkClientFactory());
    }
    /**
     * Each apply method writes the same five AppConfig fields, so switching environments leaves no
     * value from another environment behind.
     */
    private static void applyTestConfig() {
        AppConfig.devBaseUrl = "https://test-api.service.example";
        AppConfig.publicBaseUrl = "http://app_public.service.example";
        AppConfig.environment = "test";
        AppConfig.testBaseUrl = "http://test.mobile.service.example";
        AppConfig.appSecret = "TEST_APP_ID_PLACEHOLDER";

        Log.i("xxxx","setEnvPre_Config.BASE_URL:"+AppConfig.devBaseUrl);
    }

    private static void applyPreConfig() {
        AppConfig.devBaseUrl = "http://pre-api.service.example";
        AppConfig.publicBaseUrl = "http://app_public.service.example";
        AppConfig.environment = "release";
        AppConfig.testBaseUrl = "http://test.mobile.service.example";
        AppConfig.appSecret = "TEST_APP_ID_PLACEHOLDER";
        Log.i("xxxx","setEnvPre_Config.BASE_URL:"+AppConfig.devBaseUrl);
    }

    private static void applyDevConfig() {
        AppConfig.devBaseUrl = "http://192.168.197.24:10401";
        AppConfig.publicBaseUrl = "http://app_public.service.example";
        AppConfig.environment = "test";
        AppConfig.testBaseUrl = "http://test.mobile.service.example";
        AppConfig.appSecret = "TEST_APP_ID_PLACEHOLDER";
        Log.i("xxxx","setEnvDev_Config.BASE_URL:"+AppConfig.devBaseUrl);
    }

    /**
     * Used for any environment name that getEnvType does not recognise, including an absent one.
     */
    private static void applyFinalConfig() {
        AppConfig.devBaseUrl = "https://api.service.example";
        AppConfig.publicBaseUrl = "http://app_public.service.example";
        AppConfig.environment = "production";
        AppConfig.testBaseUrl = "http://internet.service.example";
        AppConfig.appSecret = "PROD_APP_ID_PLACEHOLDER";
        Log.i("xxxx","setEnvFinal_Config.BASE_URL:"+AppConfig.devBaseUrl);
    }
}
