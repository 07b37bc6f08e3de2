/*
 * Runnable that logs the current width of the fragment's thumbnailLayout; before layout has run,
 * the width it logs is 0.
 */
package com.example.library_video.Fragment;

import android.util.Log;

class ThumbnailWidthLogger implements Runnable {
    final VideoTailorFragment fragment;

    ThumbnailWidthLogger(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void run() {
        Log.i(fragment.logTag, "117 thumbnail_layout_W:" + fragment.thumbnailLayout.getWidth());
    }
}
