/*
 * Records where a login request came from, and opens the WeChat login screen when the user session
 * is not logged in.
 */
package com.obdavex.app.supercommunity.util;

import android.content.Context;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.LoginWeChatActivity;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;

public class LoginHelper {
    /**
     * volatile, so a source set on one thread is visible on others. requireLoginWithSource
     * overwrites it on every call, even when the user is already logged in.
     */
    public static volatile String loginSource;
    private static final String EMPTY = "";

    private LoginHelper() {
    }

    public static void setLoginSource(String source) {
        loginSource = source;
    }

    public static String getSourceName(){
        return App.getInstance().getResources().getString(R.string.laiyuan);
    }

    public static String getLoginSource() {
        return loginSource;
    }

    public static void clearLoginSource() {
        loginSource = null;
    }

    public static boolean requireLogin(Context context) {
        // The empty source still replaces any earlier source.
        return requireLoginWithSource(context, EMPTY);
    }

    public static boolean requireLoginWithSource(Context context, String source) {
        setLoginSource(source);
        UserSession session = UserSession.getInstance();
        // True means the login screen was launched; false means the session is already logged in.
        if (!session.isLoggedIn()) {
            LoginWeChatActivity.launch(context);
            return true;
        } else {
            return false;
        }
    }
}
