/*
 * Reads call parameters from an incoming URI and hands the call to one of two launchers, chosen by
 * its supplierKey query parameter. dispatchCall first stores the doorstr and roomstr parameters in
 * the shared static doorCode and roomCode fields, then routes the call. The other helpers report
 * whether the URI asks for a video call, whether its timestamp is recent enough, and whether the
 * app is in the background on Android Q or later. In that last case the launchers in this package
 * post a notification instead of opening a screen.
 */
package com.obdavex.app.supercommunity.call;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.d.lib.common.util.AppUtils;
import com.d.lib.common.util.ConvertUtils;
import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.livecall.presenter.CallPresenter;
import com.obdavex.app.supercommunity.livecall.presenter.LivePushLauncher;

public class CallDispatcher {
    /**
     * Written by parseDoorAndRoom and read from other threads, hence volatile. Holds an empty
     * string rather than null when the parameter is absent.
     */
    public static volatile String doorCode = "";
    public static volatile String roomCode = "";

    public static boolean isVideoCall(Uri uri) {
        return uri != null && TextUtils.equals("videocall", uri.getQueryParameter("action"));
    }

    public static boolean isBackgroundRestricted() {
        // True only on Q or later while the app is not in the foreground, so it is always false
        // below Q.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && !AppUtils.isAppForeground(App.getInstance());
    }

    private static void parseDoorAndRoom(@NonNull Uri data) {
        String doorStr = data.getQueryParameter("doorstr");
        // A missing or empty parameter becomes "", so readers never see null.
        doorCode = TextUtils.isEmpty(doorStr) ? "" : doorStr;
        String roomStr = data.getQueryParameter("roomstr");
        roomCode = TextUtils.isEmpty(roomStr) ? "" : roomStr;

    }

    public static boolean isAndroidQOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * Accepts the call only if currTime is within ten minutes of the device clock in either
     * direction. The limit is 10*60*1000 = 600000 ms, so a currTime 700000 ms in the past or the
     * future returns false. A missing currTime is replaced by the current time and passes.
     */
    public static boolean isCallTimeValid(Uri uri) {
        if (uri == null) {
            return false;
        }
        String currTime = uri.getQueryParameter("currTime");
        if (TextUtils.isEmpty(currTime)) {
            currTime = System.currentTimeMillis() + "";
        }
        long time = ConvertUtils.convertLong(currTime);
        if (Math.abs(System.currentTimeMillis() - time) > 10 * 60 * 1000) {
            return false;
        }
        return true;
    }

    public static void dispatchCall(Context context, String action, Uri data) {
        // Runs before routing, so the codes are set even when supplierKey matches neither
        // supplier, in which case nothing else happens.
        parseDoorAndRoom(data);
        String supplierKey = data.getQueryParameter("supplierKey");
        if (TextUtils.equals("anjubao", supplierKey)) {
            ULog.d("callbot", "dispatchCalled anjubao: " + action);
            LivePushLauncher.handleLivePushUri(context, data);
        } else if (TextUtils.equals("aoli", supplierKey)) {
            ULog.d("callbot", "dispatchCalled aoli: " + action);
            CallPresenter.launchFromUri(context, data);
        }
    }
}
