/*
 * Static helpers with no state of their own. Each passes its argument to the SystemUtil or
 * DisplayUtils method it stands for.
 */
package com.obdavex.app.supercommunity.util;

import android.view.View;

/**
 * SystemUtil's keyboard, url and click helpers under the names the query screens use.
 */
public class KeyboardUtils {

    public static void showSoftInput() {
        SystemUtil.toggleKeyboard();
    }

    public static void hideSoftInput(View view) {
        SystemUtil.hideKeyboard(view);
    }

    /**
     * True for a tap that comes within a second of the last one that went through.
     */
    public static boolean isFastDoubleClick() {
        return SystemUtil.isRepeatedClick();
    }

    public static String formatUrl(String url) {
        // formatUrl and Util.getRealUrl both end in toAbsoluteUrl, so they treat a url the same
        // way.
        return SystemUtil.toAbsoluteUrl(url);
    }

    public static int getScreenWidth() {
        return DisplayUtils.getScreenWidth();
    }
}
