package com.tallalix.zxing.activity;

import android.view.SurfaceHolder;

/**
 * Opens the camera once the preview surface exists and closes it with the surface.
 */
class PreviewSurfaceCallback implements SurfaceHolder.Callback {
    final CaptureActivity activity;

    PreviewSurfaceCallback(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The camera opens only once the surface has been created.
        activity.openCamera(holder);
    }

    /**
     * Size and format changes are ignored here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        activity.closeCamera();
    }
}
