/*
 * Gathers fixed app settings: directory paths under one app folder on shared external storage,
 * plus a string prefix constant. The paths are plain strings built once when the nested class
 * first loads, so nothing here creates the directories.
 */
package com.obdavex.app.supercommunity.config;

import android.os.Environment;

/**
 * Configuration for project
 *
 */
public class AppConfig {

    //Path of project used
    public static class StoragePaths {
        /**
         * Read from external storage once, at class load; every later path except imageCache is
         * built by appending to it.
         */
        public static final String root = Environment.getExternalStorageDirectory().getPath() +
                "/SuperCommunity";
        public static final String log = root + "/log";
        public static final String cache = root + "/cache";
        public static final String download = root + "/download";
        public static final String crash = root + "/crash";
        public static final String imageCache = "/image_cache";
        public static final String rfFile = root + "/rf_file";
        public static final String ttsCache = root + "/tts_cache";
        public static final String cameraImages = root + "/images/camera";
        public static final String cropImages = root + "/images/crops";
        public static final String saveImages = root + "/images/save";
        public static final String appraiseImages = root + "/images/appraise";
    }

    public static final String LIB_PREFIX = "lib_common_";
}
