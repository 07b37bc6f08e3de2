/*
 * Key names for SharedPrefs entries, grouped as community data, widget and start-up flags, and
 * login, user and search data. Each constant's string value, not its name, is what gets stored, so
 * changing a value leaves earlier saved data under the old key.
 */
package com.obdavex.app.supercommunity.prefs;

public interface PrefKeys {

    String PER_NAME = "pername";

    String COMMUNITY = "community";
    String COMMUNITY_NAME = "community_name";
    String COMMUNITY_CITY_NAME = "community_cityname";
    String COMMUNITY_CITY_ID = "community_cityid";
    String COMMUNITY_ID_LOCAL = "community_id_local";
    /**
     * The stored string differs from the constant name, so lookups must go through the constant.
     */
    String LOUDONG_ID_LOCAL = "loudongs_id_local";
    String NEW_YEAR_COLOR = "new_year_color";

    String IS_LIKE = "isLike";

    String RESET_PASSWORD = "resetPassword";
    String IS_WIDGET = "isWidget";
    String FROM_WIDGET_SERVICE = "fromWidgetService";
    /**
     * isFirst and KEY_FIRST_RUN are separate entries; setting one does not touch the other.
     */
    String IS_FIRST = "isFirst";

    String FIRST_RUN = "KEY_FIRST_RUN";//标识首次运行
    String UPGRADE_GUIDE_VERSION = "KEY_UPGRADE_GUIDE_VERSION";//启动介绍版本
    String SETTING_MESSAGE_REMIND = "KEY_SETTING_MESSAGE_REMIND";
    String GUIDE_COMMUNITY_LAST_USER = "KEY_GUIDE_COMMUNITY_LAST_USER";//上次用户
    String SERVICE_GUIDE_TIPS = "KEY_SERVICE_GUIDE_TIPS";
    String POST_CARD_DEFAULT_CITY = "KEY_POST_CARD_DEFAULT_CITY";
    String COMMUNITY_LIKE_RECENT = "KEY_COMMUNITY_LIKE_RECENT";//最近 喜欢的业主
    String COMMUNITY_BLE_RECENT = "KEY_COMMUNITY_BLE_RECENT";//蓝牙钥匙记录
    String COMMUNITY_HOME_QR_CODE_BUILD_RECENT = "KEY_COMMUNITY_HOME_QR_CODE_BUILD_RECENT";//邀请访客楼栋记录
    String COMMUNITY_BLE_KEY_RECENT = "KEY_COMMUNITY_BLE_KEY_RECENT";
    String AUTO_ENTRANCE_GUARD = "KEY_AUTO_ENTRANCE_GUARD";//首页门禁是否自动
    String LOGOUT_FLAG = "KEY_LOGOUT_FLAG";

    /**
     * Lower-case key_ values and upper-case KEY_ values are different strings, so case matters
     * when matching keys written elsewhere.
     */
    String COOKIE = "key_cookie";
    String VERIFY_CODE = "key_verifycode";
    String LOGIN_ENTITY = "key_login_entity";
    String USER_NAME = "KEY_USER_NAME";
    String USER_LIST = "KEY_USER_LIST";
    String USER_INFO = "KEY_USER_INFO";
    String USER_INFO_WEB = "KEY_USER_INFO_WEB";
    String USER = "KEY_USER";
    String SEARCH_WORD = "key_search_word";
    String SEARCH_WORD_CIRCLE = "key_search_word_circle";
    String SEARCH_PERIPHERY = "key_search_periphery";
    String TOTAL_COUNT_TO_DETAIL = "totalCountToDetail";
    String PTYPE = "ptype";
    String CCID = "ccid";


}
