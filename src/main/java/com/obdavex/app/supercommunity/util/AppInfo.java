/*
 * Static helpers that read facts about the running app and device through the App singleton's
 * context: the active network class, the app label, the version code and name, the mobile
 * operator, manifest meta-data and whether a package is installed. When a lookup fails inside its
 * try block, the method returns a fallback value (empty string, null, -1 or false) instead of
 * throwing. Version code and name are cached in public static fields after the first successful
 * query. isFirstRun reads a SharedPrefs flag and then clears it, so its answer depends on earlier
 * calls.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.prefs.SharedPrefs;

public class AppInfo {

    /**
     * 获取设备的网络类型方法
     *
     * @return 4G,3G,2G,WIFI,其他子类型名称，未联网时为空串
     */
    public static String getNetworkType() {
        // Starts empty, so no connection, a connection that is neither Wi-Fi nor mobile, or an
        // exception thrown before a later assignment all return the empty string.
        String strNetworkType = "";
        try {
            ConnectivityManager cm = (ConnectivityManager) App.getInstance()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = cm.getActiveNetworkInfo();
            // isConnected is checked too, so a network that exists but is still connecting counts
            // as no network.
            if (activeInfo != null && activeInfo.isConnected()) {
                if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    strNetworkType = "WIFI";
                } else if (activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Read before the switch because the check after it compares this name when
                    // the subtype code is not one of those listed.
                    String _strSubTypeName = activeInfo.getSubtypeName();

                    int networkType = activeInfo.getSubtype();
                    switch (networkType) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            strNetworkType = "2G";
                            return strNetworkType;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_HSPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            strNetworkType = "3G";
                            return strNetworkType;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            strNetworkType = "4G";
                            return strNetworkType;
                        // Unlisted subtype codes fall out of the switch to the name check below;
                        // for example, an unlisted code whose subtype name is "WCDMA" still
                        // reports "3G".
                        default:
                    }
                    // 3G
                    if (_strSubTypeName.equalsIgnoreCase("TD-SCDMA")
                            || _strSubTypeName.equalsIgnoreCase("WCDMA")
                            || _strSubTypeName.equalsIgnoreCase("CDMA2000")) {
                        strNetworkType = "3G";
                    } else {
                        // Any other subtype name is returned as it is; a null name throws in
                        // equalsIgnoreCase above, and the catch leaves the result empty.
                        strNetworkType = _strSubTypeName;
                    }
                }
            }
        } catch (Exception e) {
        }

        return strNetworkType;
    }


    public static String getAppName()
    {
        Context mContext = App.getInstance();
        if (mContext == null) return "";
        String appName = "";
        try
        {
            PackageInfo packageInfo;
            packageInfo = mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0);

            // labelRes is 0 when the manifest label is a literal string rather than a resource;
            // getString then throws, and the empty name is returned.
            int labelRes = packageInfo.applicationInfo.labelRes;
            appName = mContext.getResources().getString(labelRes);
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        return appName;
    }

    /**
     * Caches filled by the first successful lookup; -1 and null mean not yet read.
     */
    public static int versionCode = -1;
    public static String versionName = null;
    /**
     * 获取版本号
     */
    public static int getVersionCode() {
        // Once a code is cached, the PackageManager is not queried again; a failed lookup leaves
        // -1 in place, so the next call tries again.
        if (versionCode > -1) {
            return versionCode;
        }
        try {
            PackageInfo info = App.getInstance().getPackageManager().getPackageInfo(
                    App.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
        return versionCode;
    }

    /**
     * 获取版本名称
     */
    public static String getVersionName() {
        // Caches like getVersionCode, with null as the unread marker, so a failure or a null
        // versionName makes the next call query again.
        if (versionName != null) {
            return versionName;
        }
        try {
            PackageInfo info = App.getInstance().getPackageManager().getPackageInfo(
                    App.getInstance().getPackageName(), PackageManager.GET_CONFIGURATIONS);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return versionName;
    }


    public static String getNetworkOperator2() {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) App.getInstance()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Gives the operator's MCC plus MNC digits; any exception, such as a null service,
            // yields null.
            return telephonyManager.getNetworkOperator();
        } catch (Exception e) {
            return null;
        }

    }

    public static boolean isFirstRun() {
        // Defaults to true while the key is unset, then writes false at once, so only the first
        // call made while the key is absent returns true.
        boolean firstRun = SharedPrefs.getInstance().getBoolean("KEY_FIRST_RUN", true);
        SharedPrefs.getInstance().putBoolean("KEY_FIRST_RUN",false);
        return firstRun;
    }

    public static String getMetaData(Context ctx, String key)
    {

        // A null context or key returns null without querying the PackageManager.
        if (ctx == null || key == null)
        {

            return null;

        }

        try
        {

            ApplicationInfo ai = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);

            Bundle metaData = null;

            if (ai != null)
            {

                metaData = ai.metaData;

            }

            if (null != metaData)
            {

                // String.valueOf turns any stored value into text, so a number comes back in its
                // string form and a key absent from the bundle comes back as the text "null".
                return String.valueOf(metaData.get(key));

            }

        }
        catch (PackageManager.NameNotFoundException e)
        {

            // if we can't find it in the manifest, just return null
        }

        // Reached when the package lookup fails or the manifest declares no meta-data.
        return null;

    }

    /**
     * 判断是否安装了某包
     */
    public static boolean isPackageInstalled(Context ctx,String packageName){

        if (packageName == null || "".equals(packageName))
            return false;
        try {
            // The result is unused; only whether NameNotFoundException is thrown decides the
            // answer, and this flag also matches packages removed with their data kept.
            ctx.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


}
