/*
 * Handles decoder messages for MonitorClient on the handler's thread. What 0 hides the wait image
 * and, when arg1 is nonzero, sets the renderer's frame size to arg1 by arg2. What 1 draws the
 * three FfmpegTest buffers at arg1 by arg2, and other codes are ignored. Each message is reported
 * as handled.
 */
package com.welbefen.call.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welbefen.ffmpeg.FfmpegTest;

class MonitorMessageHandler implements Handler.Callback {
    final MonitorClient monitor;

    MonitorMessageHandler(MonitorClient monitorClient) {
        monitor = monitorClient;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                if (monitor.waitImage.getVisibility() == View.VISIBLE) {
                    monitor.waitImage.setVisibility(View.GONE);
                }
                // A zero arg1 means the message carries no size, so the renderer keeps its current
                // size.
                if (message.arg1 != 0) {
                    monitor.renderer.setFrameSize(message.arg1, message.arg2);
                }
                break;
            case 1:
                if (message.arg1 != 0) {
                    monitor.renderer.drawFrame(FfmpegTest.outBuffer, FfmpegTest.uBuffer, FfmpegTest.vBuffer, message.arg1, message.arg2);
                }
                break;
        }
        return true;
    }
}
