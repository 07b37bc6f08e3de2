/*
 * Handles decoder messages for TalkController. What 0 sets the renderer's frame size when arg1 is
 * nonzero, then hides the wait image. What 1 draws the three FfmpegTest buffers at arg1 by arg2,
 * and other codes are ignored. Each message is reported as handled.
 */
package com.welbefen.call.monitor;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.welbefen.ffmpeg.FfmpegTest;

class TalkMessageHandler implements Handler.Callback {
    final TalkController talkClient;

    TalkMessageHandler(TalkController talkController) {
        talkClient = talkController;
    }

    @Override
    public boolean handleMessage(Message message) {
        switch (message.what) {
            case 0:
                // Unlike MonitorMessageHandler, the size is applied before the wait image is
                // hidden.
                if (message.arg1 != 0) {
                    talkClient.renderer.setFrameSize(message.arg1, message.arg2);
                }
                if (talkClient.waitImage.getVisibility() == View.VISIBLE) {
                    talkClient.waitImage.setVisibility(View.GONE);
                    break;
                }
                break;
            case 1:
                // A zero arg1 draws nothing and falls out of the switch.
                if (message.arg1 != 0) {
                    talkClient.renderer.drawFrame(FfmpegTest.outBuffer, FfmpegTest.uBuffer, FfmpegTest.vBuffer, message.arg1, message.arg2);
                    break;
                }
        }
        return true;
    }
}
