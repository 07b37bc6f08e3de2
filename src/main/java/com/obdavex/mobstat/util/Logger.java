/*
 * Switchable static wrapper over Android logging that prefixes each message with the file, method
 * and line of whoever called error or debug.
 */
package com.obdavex.mobstat.util;

import android.text.TextUtils;
import android.util.Log;

public class Logger {

    /**
     * Defaults to false, so nothing prints until configure enables it.
     */
    private static boolean enabled;
    private static String tag = "StatTrackLog";

    public static void configure(boolean enabled, String tag) {
        Logger.enabled = enabled;
        Logger.tag = tag;
    }

    public static void error(String msg) {
        if (!enabled || TextUtils.isEmpty(msg)) {
            return;
        }
        print(Log.ERROR, msg);
    }

    public static void debug(String msg) {
        if (!enabled || TextUtils.isEmpty(msg)) {
            return;
        }
        print(Log.DEBUG, msg);
    }

    private static void print(int type, String str) {
        // Index 2 skips the frames of print and of error or debug to reach their caller, giving
        // output like [Foo.java][bar][42]message.
        StackTraceElement traceElement = ((new Throwable()).getStackTrace())[2];
        Log.println(type, tag, String.format("[%s][%s][%s]%s", traceElement.getFileName(), traceElement.getMethodName(), traceElement.getLineNumber(), str));
    }
}
