/*
 * Keeps the time of the last accepted click so that callers can reject clicks arriving within an
 * interval of it.
 */
package com.obdavex.app.supercommunity.util;

public class ClickThrottle {

    private long lastTime;

    /**
     * 是否为重复点击 默认阈值:1000ms
     *
     */
    public boolean isRepeatClick() {
        return isRepeatWithin(1000);
    }

    public boolean isRepeatWithin(long interval) {
        long currentTime = System.currentTimeMillis();
        // Only an accepted click moves lastTime. With 1000 ms, taps at t, t+600 and t+1100 are
        // accepted, repeated and accepted.
        if (currentTime - lastTime < interval) {
            // 的确是重复点击
            return true;
        } else {
            // 不是重复点击
            lastTime = currentTime;
        }
        return false;
    }
}
