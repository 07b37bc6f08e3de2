package com.obdavex.app.supercommunity.util;

/**
 * DisplayUtils' screen sizes and SystemUtil's click throttle under the name the guide and circle
 * screens import.
 */
public class FastClickUtils extends DisplayUtils {

    /**
     * True for a tap that comes within a second of the last one that went through.
     */
    public static boolean isFastClick() {
        return SystemUtil.isClickAllowed();
    }
}
