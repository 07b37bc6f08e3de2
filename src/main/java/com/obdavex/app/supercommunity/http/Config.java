/*
 * Groups the server base addresses, an upgrade type and an analytics app id as static strings that
 * any code can read or reassign.
 */
package com.obdavex.app.supercommunity.http;

public class Config {
    /**
     * None of these fields is final, so callers always see the most recently assigned value rather
     * than these initial ones.
     */
    public static String BASE_URL = "http://192.168.197.28:10401";
    public static String BASE_FORCE_UPDATE_URL = "http://app_public.portal.example";
    public static String BASE_ANALYTICS_URL = "http://test.mobile.portal.example";
    public static String BASE_AD_ANALYTICS_URL = "http://192.168.197.26:10080/application/community/blob/develop/docs/community-app-home-api.md ";
    public static String UPGRADE_TYPE = "test";
    public static String BASE_ANALYTICS_APP_ID = "YOUR_ANALYTICS_APP_ID";
}
