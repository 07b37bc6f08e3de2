package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Umeng analytics' event recorder. No statistics server is reached: each event is
 * kept here in order, with its attributes and the channel set in AnalyticsConfig.
 */
public class MobclickAgent {

    /** One recorded event. */
    public static final class Event {
        public final String id;
        public final Map<String, String> attributes;
        public final String channel;

        Event(String id, Map<String, String> attributes, String channel) {
            this.id = id;
            this.attributes = attributes;
            this.channel = channel;
        }
    }

    private static final List<Event> events = Collections.synchronizedList(new ArrayList<Event>());

    public static void onEvent(Context context, String eventId, Map<String, String> attributes) {
        Map<String, String> copy = attributes == null ? new HashMap<String, String>() : new HashMap<>(attributes);
        events.add(new Event(eventId, copy, AnalyticsConfig.getChannel()));
    }

    /** The events recorded so far, oldest first. */
    public static List<Event> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
