/*
 * Key strings for the shared preferences file. The preference classes use the same strings as
 * literals, so changing a constant here alone does not change the key actually stored.
 */
package com.obdavex.app.supercommunity.mvp.data.preference;

public interface PreferenceKeys {
    public static final String keyAccount = "key_account";
    public static final String keyImei = "key_imei";
    public static final String keyIsAutoUpdate = "key_is_auto_update";
    public static final String keyIsFirst = "key_is_first";
    public static final String keyIsFirstV5 = "key_is_first_v5";
    public static final String keyIsIgnoringBatteryOpt = "key_is_ignoring_battery_opt";
    public static final String keySignInfoPrefix = "key_sign_info_";
}
