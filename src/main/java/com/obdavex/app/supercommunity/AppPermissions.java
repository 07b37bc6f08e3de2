/*
 * Holds the app's custom permission name strings, for calls and for push receipt, as constants.
 */
package com.obdavex.app.supercommunity;

public final class AppPermissions {
    public static final class PermissionNames {
        public static final String CALL_PERMISSION = "com.obdavex.app.supercommunity.permission.CALL";
        public static final String MIPUSH_RECEIVE_PERMISSION = "com.obdavex.app.supercommunity.permission.MIPUSH_RECEIVE";
    }
}
