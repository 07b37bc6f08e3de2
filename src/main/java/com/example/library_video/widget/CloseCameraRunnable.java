package com.example.library_video.widget;

/**
 * Closes the camera on the GL thread, after the frames already queued there.
 */
class CloseCameraRunnable implements Runnable {
    final CameraView view;

    CloseCameraRunnable(CameraView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Being queued, it runs only after the work posted before it.
        view.releaseCamera();
    }
}
