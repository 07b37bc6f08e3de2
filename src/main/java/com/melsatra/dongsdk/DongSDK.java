/*
 * Static entry points for starting, restarting and stopping the native client library. Two startup
 * paths share one order: load the native library, construct LibUIInterface, initialise the native
 * client, then set the platform type. initDongSDK reads an app id from the manifest and uses the
 * V2 init with platform type 1. initDongAlarmSDK passes an empty app id and uses type 0.
 */
package com.melsatra.dongsdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.melsatra.jnisdk.LibUIInterface;
import com.melsatra.jnisdk.MobClientSDK;
import com.fenvoVel.util.LogUtils;

public class DongSDK extends MobClientSDK {
    /**
     * Platform type set after init: 1 by initDongSDK, 0 by initDongAlarmSDK, which also passes 0
     * as the init type.
     */
    public static final int CLIENT_SDK_TYPE_PLATFORM = 1;
    public static final int CLIENT_SDK_TYPE_ALARM = 0;

    /**
     * Manifest meta-data key read by initDongSDK.
     */
    public static final String DONG_APPID = "DONG_APPID";

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private DongSDK() {}

    /**
     * Deprecated alias that makes the same call as finishDongSDK; the next one matches
     * setDongSDKAuxiliaryParam.
     */
    @Deprecated
    public static void dongSdk_Finish() {
        mobClientSDKFinish();
    }

    @Deprecated
    public static void dongSdk_SetAuxiliaryParam(String param) {
        mobClientSDKSetAuxiliaryParam(param);
    }

    public static void finishDongSDK() {
        mobClientSDKFinish();
    }

    public static int getDeviceIDBySN(String serialNumber) {
        return mobGetDeviceIDBySN(serialNumber);
    }

    public static int getDeviceTypeBySN(String serialNumber) {
        return mobGetDeviceTypeBySN(serialNumber);
    }

    public static boolean initDongAlarmSDK() {
        initSO();

        new LibUIInterface();

        boolean isSuccess=mobClientSDKInit("",CLIENT_SDK_TYPE_ALARM);
        LogUtils.i("DongSDK.clazz--->>>initDongSDK isSuccess:"+isSuccess);
        mobClientSDKSetPlatform(CLIENT_SDK_TYPE_ALARM);

        return isSuccess;
    }

    public static int initDongSDK(Context context) {
        // Stays empty if the package lookup throws.
        String appId = "";
        try{
            // Reads the DONG_APPID meta-data entry from the manifest. If the package has no
            // meta-data bundle, ai.metaData is null and the empty app id is kept.
            ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai.metaData != null) {
                appId = ai.metaData.getString(DONG_APPID);
            }
        }catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
            LogUtils.i("DongSDK.clazz--->>>initDongSDK exception appId:"+appId);
        }

		initSO();

        new LibUIInterface();

		// Returns an int status, unlike the boolean from the alarm path.
		int isSuccess= mobClientSDKInitV2(appId,context.getPackageName());

		LogUtils.i("DongSDK.clazz--->>>initDongSDK isSuccess:"+isSuccess);

		mobClientSDKSetPlatform(CLIENT_SDK_TYPE_PLATFORM);

		return isSuccess;
    }

    public static boolean reInitDongSDK() {
        return mobClientSDKReInit();
    }

    public static void setDongSDKAuxiliaryParam(String param) {
        mobClientSDKSetAuxiliaryParam(param);
    }
}
