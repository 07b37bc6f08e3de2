/*
 * Wraps android.util.Log so that info, debug and error messages are written only when ModelManager
 * reports debug mode; otherwise each call does nothing.
 */
package com.obdavex.app.supercommunity.utils;

import android.util.Log;

import com.obdavex.app.supercommunity.common.ModelManager;

public class LogUtil {

    public static void i(String tag, String msg){
        if (ModelManager.getInstance().isDebug())
            Log.i(tag, msg);
    }
    public static void d(String msg){
        // Uses the fixed tag "LogUtil" when the caller passes none.
        d("LogUtil", msg);
    }

    public static void d(String tag, String msg){
        if (ModelManager.getInstance().isDebug())
            Log.d(tag, msg);
    }

    public static void e(String tag, String msg){
        if (ModelManager.getInstance().isDebug())
            Log.e(tag, msg);
    }
}
