/*
 * Holds the statistics configuration: Builder gathers raw values with defaults, and init resolves
 * and validates them into the process-wide instance that instance() returns. An empty app id or
 * channel falls back to the ObdaVexMobStat_ID or ObdaVexMobStat_CHANNEL manifest meta-data, the
 * environment selects the test or production base URL for ApiEndpoints, and Logger is configured
 * from the debug flag and tag. init reads StatService's Application, so StatService must store it
 * first; instance() returns null until init succeeds.
 */
package com.obdavex.mobstat;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.obdavex.mobstat.api.ApiEndpoints;
import com.obdavex.mobstat.util.Logger;
import com.obdavex.mobstat.util.SystemUtils;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class StatConfig {
    final String appId;
    final String appChannel;
    final int environment;
    /**
     * Not final so StatService.setUserId can change it after init; later page reports read the new
     * value.
     */
    String userId;
    final String module;
    final boolean debug;
    final String tag;

    private static volatile StatConfig INSTANCE;

    public final static String SDK_VERSION = "1.0.0";
    public final static int TYPE_TEST = 0;
    public final static int TYPE_FINAL = 1;

    /**
     * Source-only marker for environment values; it carries no value check, so any int is accepted
     * here and rejected only by init.
     */
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.METHOD, ElementType.PARAMETER})
    public @interface Environment {
    }

    private StatConfig(String appId, String appChannel, int environment, String userId, String module, boolean debug, String tag) {
        this.appId = appId;
        this.appChannel = appChannel;
        this.environment = environment;
        this.userId = userId;
        this.module = module;
        this.debug = debug;
        this.tag = tag;
    }

    static synchronized void init(@NonNull StatConfig statConfig) {

        Application context = StatService.getContext();

        // The builder value wins when non-empty; otherwise the manifest meta-data entry is used,
        // and if both are empty the check below throws.
        String appIdRes = !TextUtils.isEmpty(statConfig.appId) ? statConfig.appId
                : SystemUtils.getMetaData(context, "ObdaVexMobStat_ID");
        String channelRes = !TextUtils.isEmpty(statConfig.appChannel) ? statConfig.appChannel
                : SystemUtils.getMetaData(context, "ObdaVexMobStat_CHANNEL");

        if (TextUtils.isEmpty(appIdRes)) {
            throw new IllegalArgumentException("AppId is not initialized, please check <meta-data android:name=\"ObdaVexMobStat_ID\">.");
        }
        if (TextUtils.isEmpty(channelRes)) {
            throw new IllegalArgumentException("Channel is not initialized, please check <meta-data android:name=\"ObdaVexMobStat_CHANNEL\">.");
        }
        // Only TYPE_TEST (0) and TYPE_FINAL (1) are valid; for example an environment of 2 throws
        // before INSTANCE is replaced, leaving any earlier config in place.
        if (TYPE_TEST == statConfig.environment) {
            ApiEndpoints.baseUrl = "https://act.test.analytics.example/";
        } else if (TYPE_FINAL == statConfig.environment) {
            ApiEndpoints.baseUrl = "https://act.analytics.example/";

        } else {
            throw new IllegalArgumentException("EnvironmentalChannel is invaild, Environment channel only supports " + TYPE_TEST + " test environment, " + TYPE_FINAL + " production environment");
        }

        // A fresh object is stored, not the argument, so the resolved id and channel are kept and
        // the caller's built config is left unchanged.
        INSTANCE = new StatConfig(appIdRes, channelRes, statConfig.environment, statConfig.userId, statConfig.module, statConfig.debug, statConfig.tag);

        Logger.configure(statConfig.debug, statConfig.tag);
    }

    static StatConfig instance() {
        return INSTANCE;
    }

    public static class Builder {
        private String appId = "";
        private String appChannel = "";
        /**
         * Defaults to production; an unset app id and channel stay empty and are left for init to
         * fill from meta-data.
         */
        private int environment = TYPE_FINAL;
        private String userId = "";
        private String module = "";
        private boolean debug = false;
        private String tag = "StatTrackLog";

        public Builder appChannel(String appChannel) {
            this.appChannel = appChannel;
            return this;
        }

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder debug(boolean debug, String tag) {
            this.debug = debug;
            this.tag = tag;
            return this;
        }

        public Builder environment(@Environment int environment) {
            this.environment = environment;
            return this;
        }

        public Builder module(String module) {
            this.module = module;
            return this;
        }

        @NonNull
        public StatConfig newBuild() {
            return new StatConfig(appId, appChannel, environment,
                    userId, module, debug, tag);
        }

        public Builder userId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
