/*
 * Opens the CalledActivity call screen for a type-1 call, with fixed connection extras. When the
 * app is in the background on Android Q or later, it shows the call notification instead, whose
 * full-screen intent leads to the same screen. Otherwise it starts the activity directly.
 * CallTaskScheduler.scheduleLaunchCalledActivity posts it.
 */
package com.obdavex.app.supercommunity.call;

import android.content.ContextWrapper;
import android.content.Intent;

import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity;

final class LaunchCalledActivityRunnable implements Runnable {
    @Override
    public void run() {
        ContextWrapper context = App.getInstance();
        Intent intent = new Intent(context, CalledActivity.class);
        intent.setAction("com.welbefen.call.action.CALLING");
        intent.addCategory(context.getPackageName());
        intent.addCategory("android.intent.category.DEFAULT");
        // Needed because the application context has no task of its own to start the activity in.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_TYPE", 1);
        intent.putExtra("HOST_IP", "192.0.0.0");
        intent.putExtra("PORT", 0);
        intent.putExtra("UDP_PORT", 0);
        intent.putExtra("ssrc", 0);
        if (CallDispatcher.isBackgroundRestricted()) {
            CallNotifier.showCallNotification(context, intent);
        } else {
            CalledActivity.start(context, intent, 1);
        }
    }
}
