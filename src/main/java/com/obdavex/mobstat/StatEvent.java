/*
 * Defines the upload payload: app and device fields plus the event and page lists, serialized to
 * JSON by toJson. StatEventHolder lazily builds one template of the slow-to-gather fields once per
 * process, and snapshot copies it into a new object for each upload, refreshing only the network
 * type and time. Building the template reads StatConfig.instance() and StatService's context, so
 * StatService.init must have completed first.
 */
package com.obdavex.mobstat;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.obdavex.mobstat.data.database.bean.EventBean;
import com.obdavex.mobstat.data.database.bean.PageBean;
import com.obdavex.mobstat.util.SystemUtils;

import java.util.List;

public class StatEvent {
    public String app_id;
    public String app_channel;
    public String app_version;
    public String sdk_type;
    public String sdk_version;
    public String module;
    public String device_id;
    public String brand;
    public String model;
    public String resolution;
    public String screen;
    public String os;
    public String os_version;
    public String carrier;
    public String access;
    public String device_type;
    public String time;
    public List<EventBean> events;
    public List<PageBean> pages;

    public static String toJson(StatEvent statEvent) {
        // A null payload serializes to an empty string rather than "null".
        if (statEvent == null) {
            return "";
        }
        Gson gson = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Skips every field named index_id at any depth, including inside the
                        // event and page beans, so that field never appears in the JSON; Gson also
                        // leaves out null fields by default.
                        return TextUtils.equals(f.getName(), "index_id");
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }
                })
                .create();
        return gson.toJson(statEvent);
    }

    static class StatEventHolder {
        /**
         * Volatile so the double-checked locking below publishes a fully filled template to other
         * threads.
         */
        private static volatile StatEvent instance;

        private static StatEvent createEvent(Context context) {
            if (null == instance) {
                synchronized (StatEventHolder.class) {
                    if (null == instance) {
                        StatConfig config = StatConfig.instance();
                        // Filled in a local variable and assigned to the field only at the end, so
                        // no thread sees a half-built template.
                        StatEvent instance = new StatEvent();

                        instance.app_id = config.appId;
                        instance.app_channel = config.appChannel;

                        String appVersionTxt = "" + SystemUtils.getAppVersionCode(context);
                        instance.app_version = appVersionTxt;
                        instance.sdk_type = "app";
                        instance.sdk_version = StatConfig.SDK_VERSION;
                        instance.module = config.module;
                        instance.device_id = SystemUtils.getDeviceId(context);
                        instance.brand = android.os.Build.BRAND;
                        instance.model = android.os.Build.MODEL;

                        // Formatted as width x height, for example "1080x2340".
                        String resolutionTxt = SystemUtils.getScreenWidth(context) + "x" + SystemUtils.getScreenHeight(context);
                        instance.resolution = resolutionTxt;

                        String screenTxt = "" + SystemUtils.getScreenSize(context);
                        instance.screen = screenTxt;

                        instance.os = "Android";
                        instance.os_version = "" + android.os.Build.VERSION.SDK_INT;
                        instance.carrier = SystemUtils.getSimOperator(context);
                        instance.access = SystemUtils.getNetworkType(context);
                        instance.device_type = "mobile";
                        // Replaced in each snapshot, so the template's own time is not what gets
                        // sent.
                        instance.time = "" + System.currentTimeMillis();
                        StatEventHolder.instance = instance;
                    }
                }
            }
            return instance;
        }

        @NonNull
        public static StatEvent snapshot() {
            StatEvent instance = createEvent(StatService.getContext());
            // A new object per call lets each upload set its own events and pages, which stay null
            // here, without touching the shared template.
            StatEvent statEvent = new StatEvent();
            statEvent.app_id = instance.app_id;
            statEvent.app_channel = instance.app_channel;
            statEvent.app_version = instance.app_version;
            statEvent.sdk_type = instance.sdk_type;
            statEvent.sdk_version = instance.sdk_version;
            statEvent.module = instance.module;
            statEvent.device_id = instance.device_id;
            statEvent.brand = instance.brand;
            statEvent.model = instance.model;
            statEvent.resolution = instance.resolution;
            statEvent.screen = instance.screen;
            statEvent.os = instance.os;
            statEvent.os_version = instance.os_version;
            statEvent.carrier = instance.carrier;
            // Network type is read again on each snapshot because it can change between uploads;
            // carrier and the other fields keep their first values.
            statEvent.access = SystemUtils.getNetworkType(StatService.getContext());
            statEvent.device_type = instance.device_type;
            statEvent.time = "" + System.currentTimeMillis();
            return statEvent;
        }
    }
}
