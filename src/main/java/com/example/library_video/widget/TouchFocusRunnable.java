package com.example.library_video.widget;

import android.view.MotionEvent;

/**
 * Hands a touch to the renderer on the GL thread, where a swipe slides to the next filter. The
 * event is copied, because the caller recycles its own as soon as handleTouch returns.
 */
class TouchFocusRunnable implements Runnable {
    final CameraView view;
    final MotionEvent event;

    TouchFocusRunnable(CameraView view, MotionEvent event) {
        this.view = view;
        // MotionEvent.obtain makes a new event, so the caller's own can be recycled at once.
        this.event = MotionEvent.obtain(event);
    }

    @Override
    public void run() {
        view.cameraRenderer.onTouchEvent(event);
        // The copy is recycled here, so each runnable may run only once.
        event.recycle();
    }
}
