/*
 * Receives the incoming-call broadcast and turns it into a launch of CalledActivity. register
 * attaches one shared receiver instance to the application context for a single action. onReceive
 * copies the host, TCP port, UDP port and ssrc extras into an explicit intent. It posts that
 * intent as a call notification when CallDispatcher reports background restrictions, or else
 * starts the activity directly.
 */
package com.welbefen.called;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.util.Log;

import com.d.lib.common.util.log.ULog;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.call.CallDispatcher;
import com.obdavex.app.supercommunity.call.CallNotifier;
import com.obdavex.app.supercommunity.mvp.module.talk.activity.CalledActivity;

public class AjbCallReceiver extends BroadcastReceiver{

    private static final String ACTION = "com.welbefen.call.action.CALLING.Receiver";

    private static volatile AjbCallReceiver instance = null;
    public static void register(Context context) {
        ULog.d("calltrace","AjbCallReceiver registerReceiver");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION);

        // From API 33 on, a runtime receiver must declare its export state; NOT_EXPORTED limits
        // delivery to broadcasts from this app. Below it, this app's signature permission does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.getApplicationContext().registerReceiver(getInstance(), intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.getApplicationContext().registerReceiver(getInstance(), intentFilter,
                    context.getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * Double-checked locking on the volatile field yields one receiver, so repeated register calls
     * pass the same object.
     */
    public static AjbCallReceiver getInstance() {
        if (instance == null) {
            synchronized (AjbCallReceiver.class) {
                if (instance == null) {
                    instance = new AjbCallReceiver();
                }
            }
        }
        return instance;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ULog.d("calltrace","AjbCallReceiver onReceive");

        // Broadcasts with any other action are ignored.
        if (ACTION.equals(intent.getAction())) {
            ULog.d("calltrace","AjbCallReceiver onReceive into");
            String mHost = intent.getStringExtra("HOST_IP");
            // Missing extras fall back to port 6081, UDP port 9091 and ssrc 0; a missing HOST_IP
            // stays null and is forwarded as null.
            int mPort = intent.getIntExtra("PORT", 6081);
            int mUdpPort = intent.getIntExtra("UDP_PORT",9091);
            int mSsrc = intent.getIntExtra("ssrc",0);
            Log.d("AjbCallReceiver:", "HOST_IP="+mHost);
            Log.d("AjbCallReceiver:", "PORT="+mPort);
            Log.d("AjbCallReceiver:", "UDP_PORT="+mUdpPort);
            Log.d("AjbCallReceiver:", "ssrc="+mSsrc);

            // The action given to the constructor is replaced by setAction below; the explicit
            // class name decides which activity opens.
            Intent it = new Intent(Intent.CATEGORY_LAUNCHER);
            it.setPackage(App.getInstance().getPackageName());
            it.setClassName(App.getInstance().getPackageName(), CalledActivity.class.getName());
            it.addCategory(App.getInstance().getPackageName());
            it.setAction("com.welbefen.call.action.CALLING");

            // NEW_TASK is needed because the activity is started from the application context
            // rather than from an activity.
            it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            it.putExtra("EXTRA_TYPE", 1);
            it.putExtra("HOST_IP", mHost);
            it.putExtra("PORT", mPort);
            it.putExtra("UDP_PORT",mUdpPort);
            it.putExtra("ssrc",mSsrc);

            // The same intent, with EXTRA_TYPE 1, goes to both paths.
            if (CallDispatcher.isBackgroundRestricted()) {
                CallNotifier.showCallNotification(App.getInstance(), it);
            } else {
                CalledActivity.start(App.getInstance(), it, 1);
            }

        }
    }
}
