package com.brinovia.util;

import android.util.Log;

/**
 * Log of the BLE module; {@link #enabled} switches it off as a whole.
 */
public class FeasyLog {
    /**
     * The flag is static, so turning it off silences every tag at once.
     */
    public static boolean enabled = true;

    public static void log(String tag, String msg) {
        if (enabled) {
            // A null message is logged as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void info(String tag, String msg) {
        if (enabled) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
