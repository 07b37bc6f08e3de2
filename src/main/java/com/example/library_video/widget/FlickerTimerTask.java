package com.example.library_video.widget;

import java.util.TimerTask;

/**
 * Blinks the newest segment of a recording progress ring: each run flips it on or off and
 * redraws.
 */
class FlickerTimerTask extends TimerTask {
    final CircularProgressView view;

    FlickerTimerTask(CircularProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Runs on the timer thread; postInvalidate is used since invalidate needs the UI thread.
        view.flickering = !view.flickering;
        view.postInvalidate();
    }
}
