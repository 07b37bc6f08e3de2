/*
 * Timer-thread task for the connect timeout; it only forwards to the UI thread, where TimeoutTask
 * closes the container.
 */
package com.welbefen.call.monitor;

import java.util.TimerTask;

class TimeoutTimerTask extends TimerTask {
    final MonitorClient monitor;

    TimeoutTimerTask(MonitorClient monitorClient) {
        monitor = monitorClient;
    }

    @Override
    public void run() {
        monitor.activity.runOnUiThread(new TimeoutTask(this));
    }
}
