/*
 * Filters android.util.Log output through one static level shared by the whole process: a message
 * prints only when level reaches its method's threshold. level starts at 0, so nothing prints
 * until setLevel raises it.
 */
package com.welbefen.call.util;

import android.util.Log;

public class Logger {
    // 2 = error, 3 = warning, 4 = info, 5 = debug
    static int level;

    public static void logDebug(String tag, String msg){
        if(level>=5){
            Log.d(tag,msg);
        }
    }

    public static void logInfo(String tag, String msg){
        if(level>=4){
            Log.i(tag,msg);
        }
    }


    public static void logWarning(String tag, String msg){
        if(level>=3){
            Log.w(tag,msg);
        }
    }

    public static void logError(String tag, String msg){
        if(level>=2){
            Log.e(tag,msg);
        }
    }



    public static int getLevel() {
        return level;
    }

    public static void setLevel(int level) {
        Logger.level = level;
    }

}
