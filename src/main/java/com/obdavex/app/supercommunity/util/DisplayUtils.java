/*
 * Converts between dp and pixels and reads screen size, density and status bar height from the
 * application's resources; only the two activity methods use a window's display instead.
 */
package com.obdavex.app.supercommunity.util;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.obdavex.app.supercommunity.App;

/**
 * UI场景单位/显示等单位转换类
 */
public class DisplayUtils {

    /**
     * Adding 0.5 before truncating rounds positive values to the nearest pixel. For example, 10 dp
     * at density 2.75 is 27.5, which becomes 28.
     */
    public static int dp2px(float dpValue) {
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // px = dp*density
        float pxValue = dpValue*density;

        // 四舍五入
        int px = (int) (pxValue+0.5f);
        return px;
    }

    public static double dp2pxDouble(float dpValue){
        float density = App.getInstance().getResources().getDisplayMetrics().density;
        // Uses the same formula without truncation, so the 0.5 offset stays in the result. For
        // example, 10 dp at density 2 gives 20.5.
        return dpValue*density+0.5f;
    }

    public static DisplayMetrics getDisplayMetrics2(){
        return App.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return getDisplayMetrics2().widthPixels;
    }

    private static int cachedStatusBarHeight = 0;
    public static int getStatusBarHeight() {
        // The height is cached after the first successful lookup. A result of 0, when the resource
        // is not found, counts as not cached, so the lookup is retried on the next call.
        if (cachedStatusBarHeight == 0) {
            int result = 0;
            int resourceId = App.getInstance().getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = App.getInstance().getResources().getDimensionPixelSize(resourceId);
            }
            cachedStatusBarHeight = result;
        }

        return cachedStatusBarHeight;
    }

    public static int getDensityDpi() {
        return getDisplayMetrics2().densityDpi;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics2().heightPixels;
    }

    public static int px2dp(float pxValue) {
        final float scale = App.getInstance().getResources().getDisplayMetrics().density;
        // Rounds the same way as dp2px. For example, 27 px at density 2 is 13.5, which becomes 14.
        return (int) (pxValue / scale + 0.5f);
    }

    public static int getActivityHeight(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getHeight();
    }

    public static int getActivityWidth(Activity activity) {
        return activity.getWindowManager().getDefaultDisplay().getWidth();
    }
}
