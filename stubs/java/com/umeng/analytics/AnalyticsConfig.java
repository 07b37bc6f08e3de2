package com.umeng.analytics;

/**
 * Stand-in for Umeng analytics' settings: the channel that recorded events carry.
 */
public class AnalyticsConfig {

    private static String channel;

    public static void setChannel(String value) {
        channel = value;
    }

    public static String getChannel() {
        return channel;
    }
}
