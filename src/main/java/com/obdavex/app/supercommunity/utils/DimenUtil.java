/*
 * Converts dp to pixels and reads the screen size from the application context's display metrics,
 * which come from ModelManager, so that context must be set before any call.
 */
package com.obdavex.app.supercommunity.utils;

import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.obdavex.app.supercommunity.common.ModelManager;

public class DimenUtil {

    private static int statusBarHeight = 0;

    public static DisplayMetrics getDisplayMetrics() {
        return ModelManager.getInstance().getAppContext().getResources().getDisplayMetrics();
    }

    public static int dip2px(float dipValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 1.5dp at density 3.0 is 4.5,
        // which becomes 5.
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipValue, ModelManager.getInstance().getAppContext().getResources().getDisplayMetrics()) + 0.5f);
    }

    public static int getDisplayWidth() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getDisplayHeight() {
        DisplayMetrics dm = getDisplayMetrics();
        return dm.heightPixels;
    }
}
