/*
 * Static helpers that read device, network, display, package and view-tree information for the
 * statistics code. Most methods get a system service or package record from the passed Context and
 * fall back to a fixed value such as -1, "", NO_AVAILABLE or {0.0, 0.0} when it is absent or the
 * lookup fails. Two values persist across calls. A Gson instance and the last network location
 * live in a lazily loaded holder, and the device id is kept in Preferences so later calls reuse
 * it. The view helpers find an activity's content root, a view's resource name and the visible
 * fragment for click tracking.
 */
package com.obdavex.mobstat.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.AnyRes;
import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.annotation.RequiresPermission;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.obdavex.mobstat.data.preference.Preferences;

import java.io.Closeable;
import java.nio.charset.Charset;
import java.util.List;
import java.util.UUID;

public class SystemUtils {

    /**
     * The JVM initializes the nested holder only on its first use, so Gson is built on the first
     * getGson or getLocation call rather than when SystemUtils loads.
     */
    private static class CacheHolder {
        private static final Gson gson = new Gson();
        /**
         * Stays null until a network fix is read. Once set, it is returned on every later call
         * without querying the location service again.
         */
        private static Double[] cachedLocation;
    }

    public static Gson getGson() {
        return CacheHolder.gson;
    }

    public static int getVersionCode(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packageName, 0);
            // Both an unknown package and a null info yield -1.
            return info != null ? info.versionCode : -1;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return -1;
    }

    public static String generateCompactUuid() {
        // Removing the four dashes from the 36-character random UUID leaves 32 hex digits.
        return UUID.randomUUID().toString().trim().replaceAll("-", "");
    }

    @RequiresPermission("android.permission.ACCESS_NETWORK_STATE")
    public static String getNetworkType(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service and a missing active network both report NO_AVAILABLE.
        NetworkInfo info = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
        if (info == null) {
            return "NO_AVAILABLE";
        }

        // 是否已连接
        if (!info.isConnected()) {
            return "NO_AVAILABLE";
        }
        // 是否为以太网连接
        if (info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "ETHERNET";
        }
        // wifi
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "WIFI";
        }
        // 蜂窝数据连接
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    // 移动&联通2G网络
                    return "2G";

                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    // 移动&联通3G网络
                    return "3G";

                case TelephonyManager.NETWORK_TYPE_LTE:
                    // 移动&联通4G网络
                    return "4G";

                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                case TelephonyManager.NETWORK_TYPE_IWLAN:
                default:
                    return "5G";
            }
        }
        return "NO_AVAILABLE";
    }

    public static void preloadLocation(Context context) {
        // The application context is captured so the background thread does not hold on to the
        // caller's activity.
        final Context appContext = context.getApplicationContext();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on a new thread so the location query does not block the caller. Its only
                // effect is filling the cache when a fix exists.
                getLocation(appContext);
            }
        });
        thread.start();
    }

    @SuppressLint("MissingPermission")
    public static Double[] getLocation(Context context) {
        try {
            if (CacheHolder.cachedLocation != null) {
                return CacheHolder.cachedLocation;
            }
            LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (locationManager == null) {
                return new Double[]{0.0, 0.0};
            }
            // From API 23, both fine and coarse location must be granted at runtime; older
            // versions skip this check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !hasPermissions(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                return new Double[]{0.0, 0.0};
            }
            if (!locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) && !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return new Double[]{0.0, 0.0};
            }
            // Only the network provider's last fix is read, even when only GPS is enabled; a null
            // fix returns {0.0, 0.0} and is not cached.
            Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // Longitude comes first, then latitude.
            Double[] coordinates = location != null ? new Double[]{location.getLongitude(), location.getLatitude()} : new Double[]{0.0, 0.0};
            if (location != null) {
                CacheHolder.cachedLocation = coordinates;
            }
            return coordinates;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return new Double[]{0.0, 0.0};
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getScreenWidth(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        // From API 17, getRealSize includes system decoration areas such as the navigation bar;
        // earlier versions use getSize, which excludes them.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.x;
    }

    @RequiresApi(api = Build.VERSION_CODES.HONEYCOMB_MR2)
    public static int getScreenHeight(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        return point.y;
    }

    public static float getScreenSize(@NonNull Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return -1;
        }
        Point point = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            windowManager.getDefaultDisplay().getRealSize(point);
        } else {
            windowManager.getDefaultDisplay().getSize(point);
        }
        // Pixel width and height are divided by the per-axis physical densities to get inches,
        // then combined by Pythagoras. For example, 1080 by 1920 at 440 dpi gives about 2.45 and
        // 4.36 inches, so roughly 5.0.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // diagonal size in inches
        return (float) Math.sqrt((Math.pow(point.x / displayMetrics.xdpi, 2)) + (Math.pow(point.y / displayMetrics.ydpi, 2)));
    }

    /**
     * get specified key's metadata information from AndroidManifest.xml.
     */
    public static String getMetaData(Context context, String key) {
        // Each failure path returns an empty string: missing package info, no metadata bundle, or
        // no entry for the key, and only the last of these is logged.
        String metaValue = "";
        PackageManager pm = context.getPackageManager();
        ApplicationInfo ai;
        try {
            ai = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (ai == null) {
                return metaValue;
            }
        } catch (Exception e) {
            return metaValue;
        }
        Object value = null;
        if (ai.metaData != null) {
            value = ai.metaData.get(key);
        }
        if (value == null) {
            Logger.error("can't find information in AndroidManifest.xml for key " + key);
            return "";
        }
        // toString lets numeric or boolean metadata values come back as text.
        metaValue = value.toString();
        return metaValue;
    }

    public static String getSimOperator(@NonNull Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String simOperator = telephonyManager != null ? telephonyManager.getSimOperator() : "";
        // A null from getSimOperator is normalized to an empty string.
        return TextUtils.isEmpty(simOperator) ? "" : simOperator;
    }

    public static final Charset utf8Charset = Charset.forName("UTF-8");

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceId(Context context) {
        String id = Preferences.getInstance(context).getImei();
        if (TextUtils.isEmpty(id)) {
            // The telephony id is read only below Android 10 with READ_PHONE_STATE granted, using
            // getImei from API 26 and getDeviceId before that. In every other case a random UUID
            // becomes the id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && hasPermissions(context, Manifest.permission.READ_PHONE_STATE)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    id = telephonyManager != null ? telephonyManager.getImei() : "";
                } else {
                    TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    id = telephonyManager != null ? telephonyManager.getDeviceId() : "";
                }
            } else {
                id = generateUuid();
            }
            // A null or empty telephony result also falls back to a random UUID.
            if (TextUtils.isEmpty(id)) {
                id = generateUuid();
            }
            if (TextUtils.isEmpty(id)) {
                id = "";
            }
            // The result is stored, so later calls return it from Preferences without touching
            // telephony.
            Preferences.getInstance(context).setImei(id);
        }
        return id;
    }

    /**
     * A RuntimeException from the permission check counts as not granted, so callers get false
     * instead of a crash.
     */
    private static boolean hasPermission(Context context, String permission) {
        Context appContext = context.getApplicationContext();
        boolean hasPermission = false;
        try {
            hasPermission = ContextCompat.checkSelfPermission(appContext, permission) == PackageManager.PERMISSION_GRANTED;
        } catch (RuntimeException e) {
            // treated as not granted
        }
        return hasPermission;
    }

    public static int getAppVersionCode(Context context) {
        return getVersionCode(context, context.getPackageName());
    }

    public static ViewGroup getContentView(Activity activity) {
        // The first child of the content frame is the layout the activity set. If that child is
        // missing or is not a ViewGroup, the window's decor view is used instead.
        ViewGroup rootView = activity.findViewById(android.R.id.content);
        View content = rootView.getChildAt(0);
        if (content instanceof ViewGroup) {
            return (ViewGroup) content;
        } else {
            return (ViewGroup) activity.getWindow().getDecorView();
        }
    }

    public static String getResourceEntryName(@NonNull Context context, @AnyRes int id) {
        // Views without an id have NO_ID and get an empty name without any resource lookup.
        if (id == View.NO_ID) {
            return "";
        }
        String entryName = "";
        try {
            // getResourceName returns package:type/entry, e.g. app:id/submit, and only the part
            // after the slash is kept. Unknown ids throw, which leaves an empty string.
            entryName = context.getResources().getResourceName(id);
            entryName = entryName.substring(entryName.indexOf("/") + 1);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return entryName;
    }

    public static boolean hasPermissions(@NonNull Context context, String... permissions) {
        Context appContext = context.getApplicationContext();
        // An empty list is rejected rather than treated as granted. Otherwise every permission
        // must be granted, checked in order until the first one that is not.
        if (permissions == null || permissions.length <= 0) {
            throw new IllegalArgumentException("permissions is null or empty");
        }
        for (String permission : permissions) {
            if (!hasPermission(appContext, permission)) {
                return false;
            }
        }
        return true;
    }

    public static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    public static String getVisibleFragmentName(Activity activity) {
        try {
            if (activity instanceof FragmentActivity) {
                FragmentActivity fragmentActivity = (FragmentActivity) activity;
                List<Fragment> fragments = fragmentActivity.getSupportFragmentManager().getFragments();
                if (fragments != null) {
                    // Fragments are scanned from last to first, so the latest one in the list that
                    // is added, visible and has its user-visible hint set wins.
                    for (int i = fragments.size() - 1; i >= 0; i--) {
                        Fragment f = fragments.get(i);
                        if (f != null && f.isAdded() && f.isVisible() && f.getUserVisibleHint()) {
                            return f.getClass().getName();
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // An activity that is not a FragmentActivity, or that has no such fragment, yields an
        // empty string.
        return "";
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (RuntimeException rethrown) {
                throw rethrown;
            } catch (Exception ignored) {
            }
        }
    }
}
