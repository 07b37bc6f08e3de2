/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): ULog, debug logging that
 * can be switched off.
 */
package com.d.lib.common.util.log;

import android.util.Log;

public final class ULog {
    private static boolean sDebug = true;
    private static String sTag = "ULog";

    private ULog() {
    }

    public static void setDebug(boolean debug, String tag) {
        sDebug = debug;
        sTag = tag;
    }

    public static void d(String msg) {
        d(sTag, msg);
    }

    public static void d(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * Logs the message with the name of the thread it runs on.
     */
    public static void printThread(String msg) {
        d(sTag, msg + " --> thread: " + Thread.currentThread().getName());
    }
}
