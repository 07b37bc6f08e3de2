/*
 * Guides the user to exempt the app from Android battery optimization. One method checks the
 * exemption and another opens the system request dialog. requestIgnoreIfNeeded combines the two,
 * and requestOnceAfterLogin adds a per-user, ask-once guard stored in Preferences. Every entry
 * point is a no-op below Android M, where the exemption API does not exist.
 */
package com.obdavex.app.supercommunity.devicesupport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.PowerManager;
import android.provider.Settings;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.mvp.data.preference.Preferences;

/**
 * 电池优化白名单引导
 */
public class BatteryOptimizationHelper {

    /**
     * 当前是否已在电池优化白名单内
     */
    public static boolean isIgnoringBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Below API 23 there is no battery-optimization exemption, so the app is treated as
            // already exempt.
            return true;
        }
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            // A missing PowerManager or any thrown error counts as not exempt, which lets callers
            // go on to offer the dialog.
            return pm != null && pm.isIgnoringBatteryOptimizations(context.getPackageName());
        } catch (Throwable t) {
            t.printStackTrace();
            return false;
        }
    }

    /**
     * 弹出系统"允许忽略电池优化"授权弹窗
     */
    public static void requestIgnoreBatteryOptimization(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            // The request intent needs the "package:" URI of this app; startActivity failures are
            // swallowed and only logged.
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 登录后首次登录的用户调弹窗，只调一次
     */
    public static void requestOnceAfterLogin(Context context) {
        if(!UserSession.getInstance().isLoggedIn()) {
            return;
        }

        Preferences prefs = Preferences.getInstance(App.getInstance());
        if (prefs.getUserPrefs().isBatteryOptimizationAsked()) {
            return;
        }
        // The flag is written before the dialog is requested, so the user is asked at most once
        // even if the app is already exempt or the dialog fails to open.
        prefs.getUserPrefs().setBatteryOptimizationAsked(true);
        requestIgnoreIfNeeded(context);
    }

    /**
     * 未在白名单中且系统版本支持时，弹出系统忽略电池优化授权弹窗
     */
    public static void requestIgnoreIfNeeded(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (isIgnoringBatteryOptimization(context)) {
            return;
        }
        requestIgnoreBatteryOptimization(context);
    }
}
