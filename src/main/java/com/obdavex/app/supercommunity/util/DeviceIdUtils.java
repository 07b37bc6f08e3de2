/*
 * Produces a device identifier and keeps it in Preferences so that later calls return the same
 * value. getPersistentDeviceId returns the stored id, or on first use gets one from getDeviceImei
 * and saves it. When READ_PHONE_STATE is granted, getDeviceImei reads the IMEI on API 26 to 28 or
 * the telephony device id below API 26. It uses a random UUID without the permission, on API 29
 * and above, or when the lookup returns nothing.
 */
package com.obdavex.app.supercommunity.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.d.lib.permissioncompat.PermissionCompat;
import com.obdavex.app.supercommunity.mvp.data.preference.Preferences;

import java.util.Random;
import java.util.UUID;

/**
 * 设备id工具类
 */
public class DeviceIdUtils {

    /**
     * 生成设备唯一标识
     *
     * @param context 上下文
     * @return 设备标识
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceImei(Context context) {
        String deviceId = "";

        // 先获取IMEI
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            if (PermissionCompat.hasSelfPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // 8.0直接获取
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getImei();
                    }
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    if (telephonyManager != null) {
                        deviceId = telephonyManager.getDeviceId();
                    }
                }
            } else { // 没有权限时使用UUID
                deviceId = generateUuid();
            }
        } else {
            // 使用UUID
            deviceId = generateUuid();
        }
        // 获取失败时使用UUID
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = generateUuid();
        }

        // A UUID string is never empty, so after the fallback above this returns a non-empty id.
        return (TextUtils.isEmpty(deviceId)) ? "" : deviceId;
    }

    /**
     * 获取系统持久设备ID
     *
     * @param context 上下文
     * @return 设备ID
     */
    public static String getPersistentDeviceId(Context context) {
        Preferences prefs = Preferences.getInstance(context);
        String deviceId = prefs.getDeviceId();

        // device id为空 尝试获取设备Id
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = getDeviceImei(context);
            // The id is saved immediately, so a UUID fallback stays the same across calls instead
            // of being regenerated.
            prefs.setDeviceId(deviceId);
        }
        return deviceId;
    }

    /**
     * 生成uuid作为设备号
     */
    private static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * 以品牌名、设备名、前缀结合13位随机数生成设备号
     */
    private static String buildFallbackId(String prefix) {
        // The result is manufacturer, "_", device, the prefix, and then 13 random decimal digits,
        // because the brand part is inserted in front after the digits are appended.
        Random random = new Random();
        StringBuilder builder = new StringBuilder(prefix);

        for (int i = 0; i < 13; i++) {
            int digit = random.nextInt(10);
            builder.append(digit);
        }

        String manufacturer = Build.MANUFACTURER;
        String device = Build.DEVICE;
        builder.insert(0, manufacturer + "_" + device);
        return builder.toString();
    }
}
