package com.obdavex.app.supercommunity.utils;

public class ClickUtils {

    /**
     * True for a tap that comes within a second of the last one that went through.
     */
    public static boolean isFastClick() {
        // Goes through Util, which calls SystemUtil, like the other click checks.
        return Util.isFastClick();
    }
}
