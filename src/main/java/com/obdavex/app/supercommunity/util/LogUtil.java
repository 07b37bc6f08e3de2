/*
 * Sends verbose, debug and info messages to android.util.Log under a tag, but only while the DEBUG
 * constant is true. With it set to false, as here, none of the methods output anything, and
 * logError has an empty body.
 */
package com.obdavex.app.supercommunity.util;

import android.util.Log;

public class LogUtil {
    private static final String TAG = "LogUtil";

    private static final boolean DEBUG = false;

    public static void logVerbose(String msg) {
        logVerboseWithTag(TAG, msg);
    }

    public static void logDebug(String msg) {
        logDebugWithTag(TAG, msg);
    }

    /**
     * 错误日志，当前不输出
     */
    public static void logError(final String errorMessage) {
    }

    public static void logVerboseWithTag(String tag, String msg) {
        // Null messages are dropped even when DEBUG is on.
        if (DEBUG && msg != null) Log.v(tag, msg);
    }

    public static void logDebugWithTag(String tag, String msg) {
        if (DEBUG && msg != null) Log.d(tag, msg);
    }

    public static void logInfo(String msg) {
        logInfoWithTag(TAG, msg);
    }

    public static void logInfoWithTag(String tag, String msg) {
        if (DEBUG&&msg != null) Log.i(tag, msg);
    }
}
