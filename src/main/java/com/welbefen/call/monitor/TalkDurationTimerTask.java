/*
 * Timer-thread task that posts a TalkDurationTask on each tick, so the count and the text change
 * run on the call handler's thread.
 */
package com.welbefen.call.monitor;

import java.util.TimerTask;

class TalkDurationTimerTask extends TimerTask {
    final TalkController talkClient;

    TalkDurationTimerTask(TalkController talkController) {
        talkClient = talkController;
    }

    @Override
    public void run() {
        talkClient.callHandler.post(new TalkDurationTask(this));
    }
}
