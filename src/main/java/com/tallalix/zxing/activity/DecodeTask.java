/*
 * Runs on the activity's single decode thread. It decodes one frame and posts either the text or a
 * failure to the main-thread handler, which then closes the scanner or requests the next frame.
 */
package com.tallalix.zxing.activity;

import android.os.Message;

import com.tallalix.zxing.R;

/**
 * Decodes one preview frame and posts the outcome to the scanner's handler.
 */
class DecodeTask implements Runnable {
    final CaptureActivity activity;
    final byte[] data;
    final int width;
    final int height;

    DecodeTask(CaptureActivity activity, byte[] data, int width, int height) {
        this.activity = activity;
        // The frame array is held by reference, not copied.
        this.data = data;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        String text = CaptureActivity.decodeFrame(data, width, height);
        if (text != null) {
            // Message.obtain draws from the system message pool, so each outcome costs no new
            // allocation.
            Message.obtain(activity.handler, R.id.lib_dtrzxing_decode_succeeded, text).sendToTarget();
        } else {
            Message.obtain(activity.handler, R.id.lib_dtrzxing_decode_failed).sendToTarget();
        }
    }
}
