package com.example.library_video.widget;

/**
 * Queued by startPreview: reopens the current camera into the renderer's texture, ending the
 * stop that stopPreview made.
 */
class StopPreviewRunnable implements Runnable {
    final CameraView view;

    StopPreviewRunnable(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // The camera id is read when this runs, so a switch made in the meantime is used.
        view.openCamera(view.getCameraId());
    }
}
