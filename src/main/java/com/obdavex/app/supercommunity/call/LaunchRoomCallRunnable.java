/*
 * Starts a type-2 call screen as the passive party (EXTRA_IS_ACTIVE false). It passes a user name,
 * a password and a numeric device ID, all built from fixed strings. Like the type-1 launcher, it
 * falls back to the call notification when CallDispatcher reports that the app is in the
 * background on Q or later.
 */
package com.obdavex.app.supercommunity.call;

import android.content.Intent;

import com.d.lib.common.util.ConvertUtils;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity;

final class LaunchRoomCallRunnable implements Runnable {
    @Override
    public void run() {

        App app = App.getInstance();

        String userId = "111";


        String deviceId = "115";


        // The password is the user ID reversed character by character. "111" reads the same both
        // ways, so it stays "111".
        String pwd = new StringBuilder(userId).reverse().toString();
        // Parsed to int for the EXTRA_DEVICE_ID extra, giving 115.
        int did = ConvertUtils.convertInt(deviceId);


        Intent intent = new Intent(app, CalledActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_TYPE", 2);
        intent.putExtra("EXTRA_IS_ACTIVE", false);
        intent.putExtra("EXTRA_USER_NAME", "room" + userId);
        intent.putExtra("EXTRA_PWD", pwd);
        intent.putExtra("EXTRA_DEVICE_ID", did);
        if (CallDispatcher.isBackgroundRestricted()) {
            CallNotifier.showCallNotification(app, intent);
        } else {
            CalledActivity.start(app, intent, 2);
        }



    }
}
