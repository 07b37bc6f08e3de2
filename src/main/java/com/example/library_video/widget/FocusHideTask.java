package com.example.library_video.widget;

/**
 * Hides the focus ring of a FocusImageView.
 */
class FocusHideTask implements Runnable {
    final FocusImageView view;

    FocusHideTask(FocusImageView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Posted to the view, so it runs on the UI thread and can invalidate directly.
        view.focusing = false;
        view.invalidate();
    }
}
