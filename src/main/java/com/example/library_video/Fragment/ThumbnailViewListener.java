/*
 * Forwards drags and releases from the ThumbnailView to the trimming fragment; the start and end
 * values of a drag are not passed on.
 */
package com.example.library_video.Fragment;

import com.example.library_video.widget.ThumbnailView;

class ThumbnailViewListener implements ThumbnailView.ThumbnailListener {
    final VideoTailorFragment fragment;

    ThumbnailViewListener(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void onDrag(float start, float end) {
        fragment.handleDrag();
    }

    @Override
    public void onRelease() {
        fragment.handleRelease();
    }
}
