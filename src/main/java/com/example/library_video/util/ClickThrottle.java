package com.example.library_video.util;

import android.os.SystemClock;

/**
 * Guards the video screens' buttons against repeated taps.
 */
public class ClickThrottle {
    private static final long INTERVAL = 500;
    private static long lastClickTime;

    /**
     * True when the previous tap came less than half a second ago.
     */
    public static boolean isThrottled() {
        long now = SystemClock.elapsedRealtime();
        boolean throttled = lastClickTime != 0 && now - lastClickTime < INTERVAL;
        lastClickTime = now;
        return throttled;
    }
}
