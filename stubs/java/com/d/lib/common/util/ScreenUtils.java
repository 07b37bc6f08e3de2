/*
 * Stand-in for com.d.lib.common (outside library, served by no registry): ScreenUtils, screen size
 * in pixels.
 */
package com.d.lib.common.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public final class ScreenUtils {

    private ScreenUtils() {
    }

    /**
     * @return {width, height} in pixels
     */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
