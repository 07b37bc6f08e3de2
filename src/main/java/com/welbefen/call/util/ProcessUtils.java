/*
 * Finds the running process whose name equals the package name and treats any importance other
 * than IMPORTANCE_FOREGROUND as background. If no such process is listed, or ActivityManager is
 * null, the method returns false, meaning foreground.
 */
package com.welbefen.call.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class ProcessUtils {
    public static boolean isAppInBackground(final Context context) {
        boolean inBackground = false;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(context.getPackageName())) {
                    inBackground = (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND);
                    break;
                }
            }
        }
        return inBackground;
    }
}
