package io.sugo.android.metrics;

import android.content.Context;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Sugo analytics SDK. No analytics server is reached: each tracked event name
 * and its properties are kept here in order.
 */
public class SugoAPI {

    private static SugoAPI instance;

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    public static synchronized SugoAPI getInstance(Context context) {
        if (instance == null) {
            instance = new SugoAPI();
        }
        return instance;
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public void track(String eventName, JSONObject properties) {
        events.add(properties == null || properties.length() == 0 ? eventName : eventName + " " + properties);
    }

    /** The events tracked so far, oldest first. */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
