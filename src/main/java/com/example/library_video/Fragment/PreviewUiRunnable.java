package com.example.library_video.Fragment;

import android.view.View;

/**
 * Hides the filter tip of the preview if it is showing.
 */
class PreviewUiRunnable implements Runnable {
    final VideoPreviewFragment fragment;

    PreviewUiRunnable(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The layout may be null when this runs; a tip that is GONE stays GONE.
        if (fragment.filterTipsLayout != null && fragment.filterTipsLayout.getVisibility() == View.VISIBLE) {
            fragment.filterTipsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
