package com.example.library_video.widget;

/**
 * Sets the renderer's recording state on the GL thread.
 */
class RecordingRunnable implements Runnable {
    final CameraView view;
    final boolean isRecording;

    RecordingRunnable(CameraView view, boolean isRecording) {
        this.view = view;
        this.isRecording = isRecording;
    }

    @Override
    public void run() {
        // The flag was fixed when the runnable was made; later changes do not affect a queued run.
        view.cameraRenderer.setRecording(isRecording);
    }
}
