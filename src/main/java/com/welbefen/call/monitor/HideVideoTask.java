/*
 * Runs on the UI thread after a stream error. It stops video, hides the wait image and closes the
 * monitor's container.
 */
package com.welbefen.call.monitor;

import android.view.View;

class HideVideoTask implements Runnable {
    final MonitorClient monitor;

    HideVideoTask(MonitorClient monitorClient) {
        monitor = monitorClient;
    }

    @Override
    public void run() {
        monitor.stopVideo();
        monitor.waitImage.setVisibility(View.INVISIBLE);
        monitor.container.close();
    }
}
