/*
 * Sends an explicit broadcast, with the CALLING receiver action and an empty HOST_IP extra, to the
 * named receiver class in this app's package. CallTaskScheduler.scheduleSendCallBroadcast posts
 * it.
 */
package com.obdavex.app.supercommunity.call;

import android.content.ComponentName;
import android.content.Intent;

import com.obdavex.app.supercommunity.App;

final  class SendCallBroadcastRunnable implements Runnable {
    @Override
    public void run() {
        Intent intent = new Intent();
        intent.putExtra("HOST_IP", "");
        intent.setAction("com.welbefen.call.action.CALLING.Receiver");
        // Naming the component targets the receiver directly, so delivery does not depend on an
        // implicit intent filter match.
        intent.setComponent(new ComponentName(App.getInstance(), "com.welbefen.called.AjbCallReceiver"));
        App.getInstance().sendBroadcast(intent);

    }
}
