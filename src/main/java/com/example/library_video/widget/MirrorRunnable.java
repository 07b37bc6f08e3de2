package com.example.library_video.widget;

/**
 * Sets the renderer's left-right flip on the GL thread.
 */
class MirrorRunnable implements Runnable {
    final CameraView view;
    final boolean open;

    MirrorRunnable(CameraView view, boolean open) {
        this.view = view;
        this.open = open;
    }

    @Override
    public void run() {
        // true flips the picture left to right, false shows it as it is.
        view.cameraRenderer.setMirror(open);
    }
}
