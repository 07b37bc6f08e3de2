/*
 * Receives one preview frame and passes it on to the activity's decode executor, together with the
 * preview size.
 */
package com.tallalix.zxing.activity;

import android.hardware.Camera;

/**
 * Hands one camera preview frame to the scanner's decoder.
 */
class PreviewFrameCallback implements Camera.PreviewCallback {
    final CaptureActivity activity;

    PreviewFrameCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        // The frame bytes carry no dimensions, so the width and height are read from the camera's
        // current parameters.
        Camera.Size size = camera.getParameters().getPreviewSize();
        activity.decodeFrameAsync(data, size.width, size.height);
    }
}
