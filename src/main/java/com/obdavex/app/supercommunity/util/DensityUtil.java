package com.obdavex.app.supercommunity.util;

/**
 * DisplayUtils under the name some search and guide screens import.
 */
public class DensityUtil extends DisplayUtils {

    /**
     * Same as dp2px; the result is in whole pixels.
     */
    public static int dpToPx(float dpValue) {
        return dp2px(dpValue);
    }
}
