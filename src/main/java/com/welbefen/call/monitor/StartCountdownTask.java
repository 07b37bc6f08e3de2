package com.welbefen.call.monitor;

import android.widget.TextView;

import java.util.Timer;

class StartCountdownTask implements Runnable {
    final MonitorClient monitor;

    StartCountdownTask(MonitorClient monitorClient) {
        monitor = monitorClient;
    }

    @Override
    public void run() {
        if (monitor.timeVisible) {
            TextView text = monitor.timeText;
            String format = monitor.timeFormat;
            Object[] args = new Object[1];
            // The first value shown; CountdownTick then shows 14 down to 00.
            args[0] = 15;
            text.setText(String.format(format, args));
        }
        if (monitor.listener != null) {
            monitor.listener.onResult(String.format(monitor.timeFormat, new Object[]{Integer.valueOf(15)}));
        }
        if (monitor.countdownTimer != null) {
            monitor.countdownTimer.cancel();
        }
        // A fresh Timer is needed because a cancelled one takes no new tasks; this also ends the
        // 10 second connect timeout.
        monitor.countdownTimer = new Timer(true);
        // Throws if countdownTask is null or was already scheduled, so it hangs on startMedia
        // making a new one each time.
        monitor.countdownTimer.schedule(monitor.countdownTask, 1000, 1000);
    }
}
