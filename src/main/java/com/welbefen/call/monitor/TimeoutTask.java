/*
 * Closes the monitor container on the UI thread when the 10-second connect timeout armed in
 * onConnect fires.
 */
package com.welbefen.call.monitor;

import android.util.Log;

class TimeoutTask implements Runnable {
    final TimeoutTimerTask task;

    TimeoutTask(TimeoutTimerTask timeoutTimerTask) {
        task = timeoutTimerTask;
    }

    @Override
    public void run() {
        Log.e("MonitorClient", "Time Out ");
        task.monitor.container.close();
    }
}
