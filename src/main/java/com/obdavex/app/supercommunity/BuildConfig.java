package com.obdavex.app.supercommunity;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.obdavex.app.supercommunity";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR ="Final";
    public static final int VERSION_CODE = 1022;
    public static final String VERSION_NAME = "5.17.4";
}
