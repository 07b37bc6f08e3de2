package com.obdavex.app.supercommunity.util;

/**
 * DisplayUtils' conversions under the names the QR code screens use.
 */
public class DensityUtils extends DisplayUtils {

    public static int dpToPx(float dpValue) {
        return dp2px(dpValue);
    }

    /**
     * Both conversions return whole numbers, so fractions are lost.
     */
    public static int pxToDp(float pxValue) {
        return px2dp(pxValue);
    }
}
