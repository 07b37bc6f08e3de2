/*
 * Builds an explicit intent for the CalledActivity call screen, with the CALLING action and
 * EXTRA_TYPE 1. It hands the intent to CallNotifier, so the call arrives as a full-screen
 * notification with a ringtone. CallTaskScheduler.scheduleCallNotification posts it.
 */
package com.obdavex.app.supercommunity.call;

import android.content.Intent;

import com.obdavex.app.supercommunity.App;

final  class LaunchCallNotificationRunnable implements Runnable {

    @Override
    public void run() {
        // The constructor argument becomes the action, and setAction below replaces it.
        Intent intent = new Intent(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(App.getInstance().getPackageName());
        intent.setClassName(App.getInstance().getPackageName(), "com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity");
        intent.addCategory(App.getInstance().getPackageName());
        intent.setAction("com.welbefen.call.action.CALLING");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("EXTRA_TYPE", 1);
        CallNotifier.showCallNotification(App.getInstance(), intent);
    }
}
