/*
 * Returns a per-install device identifier, looked up first in a static field, then under
 * "deviceId" in SharedPreferencesUtil, and computed only when both are empty. The computed value
 * is saved, so later launches get the same id even if the Android ID or subscriber ID changes.
 */
package com.obdavex.app.supercommunity.utils;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.obdavex.app.supercommunity.common.ModelManager;
import com.obdavex.app.supercommunity.sharedpreferences.SharedPreferencesUtil;

public class DeviceIdUtil {

    private static String deviceId;

    public static String getDeviceId() {
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        deviceId = SharedPreferencesUtil.getInstance().get("deviceId");
        if (!TextUtils.isEmpty(deviceId)) {
            return deviceId;
        }
        // Both helpers turn a null or empty value into "", so the joined string never contains
        // "null" before it goes through Util.MD5 and is upper-cased.
        String androidId = getAndroidId(ModelManager.getInstance().getAppContext());
        String subscriberId = getSubscriberId(ModelManager.getInstance().getAppContext());
        deviceId = Util.MD5(androidId + subscriberId).toUpperCase();
        SharedPreferencesUtil.getInstance().put("deviceId", deviceId);
        return deviceId;
    }

    private static String getAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(androidId)) {
            androidId = "";
        }
        return androidId;
    }

    private static String getSubscriberId(Context context) {
        TelephonyManager telephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The platform requires phone-state permission for this call, and a SecurityException
        // thrown here is not caught in getDeviceId.
        String subscriberId = telephonyMgr.getSubscriberId();
        if (TextUtils.isEmpty(subscriberId)) {
            subscriberId = "";
        }
        return subscriberId;
    }
}
