/*
 * Keeps VideoPreviewFragment's ready flag in step with play-state messages. They are handled on
 * the main looper whatever thread sends them, so the writes made here happen on the main thread.
 */
package com.example.library_video.Fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Play-state messages of the preview, on the main thread: started marks the preview ready,
 * paused and stopped clear it.
 */
class PreviewHandler extends Handler {
    final VideoPreviewFragment fragment;

    PreviewHandler(VideoPreviewFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case VideoPreviewFragment.MSG_PLAY_STARTED:
                fragment.ready = true;
                break;
            case VideoPreviewFragment.MSG_PLAY_PAUSED:
            case VideoPreviewFragment.MSG_PLAY_STOPPED:
                fragment.ready = false;
                break;
            // Any other what code leaves the flag as it is.
            default:
                break;
        }
    }
}
