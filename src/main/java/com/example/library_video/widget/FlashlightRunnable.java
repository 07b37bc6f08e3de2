package com.example.library_video.widget;

/**
 * Turns the camera's torch on or off on the GL thread.
 */
class FlashlightRunnable implements Runnable {
    final CameraView view;
    final boolean open;

    FlashlightRunnable(CameraView view, boolean open) {
        this.view = view;
        this.open = open;
    }

    @Override
    public void run() {
        // true turns the torch on, false turns it off.
        view.cameraController.setFlashlight(open);
    }
}
