/*
 * Gives SystemUtil's repeated-click check a name of its own for callers that use ClickGuard.
 */
package com.obdavex.app.supercommunity.util;

public class ClickGuard {

    /**
     * True for a tap that comes within a second of the last one that went through.
     */
    public static boolean isRepeatedClick() {
        return SystemUtil.isRepeatedClick();
    }
}
