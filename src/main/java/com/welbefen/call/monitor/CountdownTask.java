/*
 * Timer-thread task that moves each monitor countdown tick onto the activity's UI thread as a
 * CountdownTick.
 */
package com.welbefen.call.monitor;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    final MonitorClient monitor;

    CountdownTask(MonitorClient monitorClient) {
        monitor = monitorClient;
    }

    @Override
    public void run() {
        monitor.activity.runOnUiThread(new CountdownTick(this));
    }
}
