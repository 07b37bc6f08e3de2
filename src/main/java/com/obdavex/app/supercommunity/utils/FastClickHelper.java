/*
 * Reports a click as fast when it comes within interval ms of the last accepted click; fast clicks
 * leave the stored time unchanged.
 */
package com.obdavex.app.supercommunity.utils;

public class FastClickHelper {

    private long lastClickTime;
    public boolean isFastClick(long interval) {
        boolean fastclick = false;
        long currentClickTime = System.currentTimeMillis();
        // For an interval of 500, a click at 1400 after one accepted at 1000 is fast, and a click
        // at 1600 is accepted.
        if (currentClickTime - lastClickTime < interval) {
            fastclick = true;
        } else {
            lastClickTime = currentClickTime;
        }
        return fastclick;
    }

}
