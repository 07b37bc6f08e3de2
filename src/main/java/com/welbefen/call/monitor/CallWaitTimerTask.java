/*
 * Timer-thread task that posts a CallWaitTimeoutTask on each tick, so the count and the hang-up
 * run on the call handler's thread.
 */
package com.welbefen.call.monitor;

import java.util.TimerTask;

class CallWaitTimerTask extends TimerTask {
    final TalkController talkClient;

    CallWaitTimerTask(TalkController talkController) {
        talkClient = talkController;
    }

    @Override
    public void run() {
        talkClient.callHandler.post(new CallWaitTimeoutTask(this));
    }
}
