/*
 * Static logging helpers that wrap android.util.Log at the debug, error, info and verbose levels,
 * and drop every call while the public isDebug flag is false. The one-argument versions log under
 * the fixed tag dong_sdk, and the two-argument versions log under the caller's tag.
 */
package com.fenvoVel.util;

import android.util.Log;

public class LogUtils {

    private static final String TAG = "dong_sdk";
    public static boolean isDebug = true;

    /**
     * Throws so this static-only class can't be instantiated, even through reflection.
     */
    private LogUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    public static void d(String msg) {
        if (isDebug)
            Log.d(TAG, msg);
    }

    public static void e(String msg) {
        if (isDebug)
            Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (isDebug)
            Log.i(TAG, msg);
    }

    public static void v(String msg) {
        if (isDebug)
            Log.v(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug)
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug)
            Log.e(tag, msg);
    }

    public static void i(String tag, String msg) {
        if (isDebug)
            Log.i(tag, msg);
    }

    public static void v(String tag, String msg) {
        if (isDebug)
            Log.v(tag, msg);
    }
}
