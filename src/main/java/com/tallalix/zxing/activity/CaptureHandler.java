package com.tallalix.zxing.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tallalix.zxing.R;

/**
 * Main-thread end of the scanner: a read code closes it, a miss asks for the next frame.
 */
class CaptureHandler extends Handler {
    final CaptureActivity activity;

    CaptureHandler(CaptureActivity activity) {
        // Bound to the main looper so results posted from the decode thread run the activity's
        // camera and UI calls on the main thread.
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.lib_dtrzxing_decode_succeeded) {
            activity.handleDecode((String) msg.obj);
        } else if (msg.what == R.id.lib_dtrzxing_decode_failed || msg.what == R.id.lib_dtrzxing_restart_preview) {
            activity.requestPreviewFrame();
        } else if (msg.what == R.id.lib_dtrzxing_quit) {
            activity.closeCamera();
        }
    }
}
