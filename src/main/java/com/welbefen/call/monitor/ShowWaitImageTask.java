/*
 * Shows the monitor's wait image on the UI thread after the stream connects, until a what-0
 * decoder message hides it.
 */
package com.welbefen.call.monitor;

import android.view.View;

class ShowWaitImageTask implements Runnable {
    final MonitorClient monitor;

    ShowWaitImageTask(MonitorClient monitorClient) {
        monitor = monitorClient;
    }

    @Override
    public void run() {
        monitor.waitImage.setVisibility(View.VISIBLE);
    }
}
