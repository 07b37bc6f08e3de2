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
        // Any other message leaves ready unchanged.
        switch (msg.what) {
            case VideoPreviewFragment.MSG_ID_ZERO:
                fragment.ready = true;
                break;
            case VideoPreviewFragment.MSG_ID_ONE:
            case VideoPreviewFragment.MSG_ID_THREE:
                fragment.ready = false;
                break;
            default:
                break;
        }
    }
}
