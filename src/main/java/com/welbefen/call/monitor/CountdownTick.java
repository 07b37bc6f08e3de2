/*
 * Runs one countdown second on the UI thread. After 16 ticks it stops video and closes the
 * container; before that it sends the remaining time to the listener and shows it.
 */
package com.welbefen.call.monitor;

import android.widget.TextView;

class CountdownTick implements Runnable {
    final CountdownTask task;

    CountdownTick(CountdownTask countdownTask) {
        task = countdownTask;
    }

    @Override
    public void run() {
        task.monitor.elapsed++;
        // StartCountdownTask shows 15 before the first tick, tick 15 shows 00:00, and tick 16 ends
        // the view.
        if (task.monitor.elapsed >= 16) {
            task.monitor.stopVideo();
            task.monitor.container.close();
        } else {
            // two-digit seconds left: "115 - n" minus its leading "1"
            if (task.monitor.listener != null) {
                // Example: elapsed 1 gives "114", which becomes "14", so the text reads 00:14
                // right after 00:15.
                task.monitor.listener.onResult(String.format(task.monitor.timeFormat, String.valueOf(115 - task.monitor.elapsed).substring(1)));
            }
            if (task.monitor.timeVisible) {
                TextView text = task.monitor.timeText;
                String format = task.monitor.timeFormat;
                Object[] args = new Object[1];
                args[0] = String.valueOf(115 - task.monitor.elapsed).substring(1);
                text.setText(String.format(format, args));
            }
        }
    }
}
