/*
 * Starts an incoming video-call screen from a URI and logs the SDK account in for that call.
 * launchFromUri turns the URI's room number and device ID into credentials and an Intent for
 * CalledActivity. It then either posts a notification or opens the activity directly.
 * loginDongAccount registers a CallAccountCallback bound to this presenter before calling login,
 * so the callback is already in place when device lists start arriving.
 */
package com.obdavex.app.supercommunity.livecall.presenter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.d.lib.common.util.ConvertUtils;
import com.melsatra.dongsdk.DongSDKProxy;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.call.CallDispatcher;
import com.obdavex.app.supercommunity.call.CallNotifier;
import com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity;

public class CallPresenter extends CallBasePresenter {
    public CallPresenter(Context context) {
        super(context);
    }

    /**
     * 发起视频通话
     *
     * @param context Context
     * @param uri     url
     */
    public static void launchFromUri(Context context, Uri uri) {
        String userRoomNo = uri.getQueryParameter("userRoomNO");
        if (TextUtils.isEmpty(userRoomNo)) {
            userRoomNo = "";
        }
        String deviceIdStr = uri.getQueryParameter("deviceId");
        if (TextUtils.isEmpty(deviceIdStr)) {
            deviceIdStr = "0";
        }

        // Credentials come only from the room number: for userRoomNO=1203 the user name is
        // "room1203" and the password is the digits reversed, "3021".
        String user = "room" + userRoomNo;
        String pwd = new StringBuilder(userRoomNo).reverse().toString();
        int deviceId = ConvertUtils.convertInt(deviceIdStr);

        Intent intent = new Intent(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(App.getInstance().getPackageName());
        intent.setClassName(App.getInstance().getPackageName(),
                "com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity");

        intent.addCategory(App.getInstance().getPackageName());
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_TYPE", 2);
        intent.putExtra("EXTRA_IS_ACTIVE", false);
        intent.putExtra("EXTRA_USER_NAME", user);
        intent.putExtra("EXTRA_PWD", pwd);
        intent.putExtra("EXTRA_DEVICE_ID", deviceId);

        // Under background restriction the call is surfaced as a notification carrying the same
        // Intent instead of starting the activity directly.
        if (CallDispatcher.isBackgroundRestricted()) {
            CallNotifier.showCallNotification(context, intent);
        } else {
            CalledActivity.start(context, intent, 2);
        }
    }

    public void loginDongAccount(String user, String pwd, int deviceId) {
        CallAccountCallback accountCallback = new CallAccountCallback(this, deviceId);
        DongSDKProxy.initDongAccount(accountCallback);
        DongSDKProxy.login(user, pwd);
    }
}
