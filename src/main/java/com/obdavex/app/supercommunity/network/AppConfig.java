/*
 * Holds global request settings as static fields: `appId` is constant, while the base URLs, API
 * document URL, environment name and `appSecret` are mutable and can be reassigned at runtime.
 */
package com.obdavex.app.supercommunity.network;

public class AppConfig {
    // app id
    public static final String appId = "YOUR_APP_ID";
    public static String devBaseUrl = "http://192.168.197.28:10401";
    public static String publicBaseUrl = "http://public-api.example";
    public static String testBaseUrl = "http://test-api.example";
    public static String apiDocUrl = "http://repo.example/application/community/blob/develop/docs/community-app-home-api.md ";
    public static String environment = "test";

    public static String appSecret = "YOUR_APP_SECRET";


}
