/*
 * One second of the talk timer, run on the call handler's thread. At 60 seconds it marks the call
 * ended, hangs up and queues message 500. Otherwise it shows the remaining seconds in timerText.
 */
package com.welbefen.call.monitor;

import android.util.Log;

class TalkDurationTask implements Runnable {
    final TalkDurationTimerTask talkClient;

    TalkDurationTask(TalkDurationTimerTask talkDurationTimerTask) {
        talkClient = talkDurationTimerTask;
    }

    @Override
    public void run() {
        talkClient.talkClient.talkSeconds++;
        if (talkClient.talkClient.talkSeconds >= 60) {
            Log.e("TalkClient", "通话超时自挂");
            talkClient.talkClient.callEnded = true;
            talkClient.talkClient.hangUp();
            talkClient.talkClient.callHandler.sendEmptyMessageDelayed(500, 500);
            return;
        }
        // two-digit seconds left: "159 - n" minus its leading "1"
        talkClient.talkClient.timerText.setText(String.format(talkClient.talkClient.timeFormat, new Object[]{String.valueOf(159L - talkClient.talkClient.talkSeconds).substring(1)}));
    }
}
