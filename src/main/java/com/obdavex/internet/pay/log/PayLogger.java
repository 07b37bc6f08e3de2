/*
 * Writes debug-level log lines, under the given tag or the default one, only while PayManager's
 * debug flag is set.
 */
package com.obdavex.internet.pay.log;

import android.util.Log;

import com.obdavex.internet.pay.manager.PayManager;

public class PayLogger {

    public static void log(String log) {
        logWithTag("RfPay", log);
    }

    public static void logWithTag(String tag, String log) {
        if (PayManager.getInstance().isDebug()) {
            Log.d(tag, log);
        }
    }

}
