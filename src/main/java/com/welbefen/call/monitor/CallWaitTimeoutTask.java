/*
 * One second of the call-wait timer, run on the call handler's thread. At 61 counted seconds it
 * marks the call ended and hangs up. It then queues message 500 after 500 ms, so TalkStateHandler
 * can stop the service and release the screen.
 */
package com.welbefen.call.monitor;

import android.util.Log;

class CallWaitTimeoutTask implements Runnable {
    final CallWaitTimerTask talkClient;

    CallWaitTimeoutTask(CallWaitTimerTask callWaitTimerTask) {
        talkClient = callWaitTimerTask;
    }

    @Override
    public void run() {
        talkClient.talkClient.waitSeconds++;
        if (talkClient.talkClient.waitSeconds >= 61) {
            Log.e("TalkClient", "呼叫等待超时自挂");
            talkClient.talkClient.callEnded = true;
            talkClient.talkClient.hangUp();
            talkClient.talkClient.callHandler.sendEmptyMessageDelayed(500, 500);
        }
    }
}
