/*
 * Handles both buttons of the cover screen and ignores taps that ClickThrottle reports as
 * throttled.
 */
package com.example.library_video.Fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.example.library_video.R;
import com.example.library_video.util.ClickThrottle;
import com.example.library_video.util.RecordCleaner;

/**
 * Buttons of the cover screen: back leaves it; finish saves the chosen frame as the video's cover
 * and leaves.
 */
class CoverClickListener implements View.OnClickListener {
    final VideoCoverFragment fragment;

    CoverClickListener(VideoCoverFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isThrottled()) {
            return;
        }
        if (v.getId() == R.id.cover_select_finish) {
            // A selectedIndex below zero falls back to the first thumbnail; an index past the list
            // or a slot still null saves no cover.
            int index = Math.max(fragment.selectedIndex, 0);
            if (index < fragment.thumbnails.size() && fragment.thumbnails.get(index) != null) {
                Bitmap cover = fragment.thumbnails.get(index);
                RecordCleaner.videoCoverPath = ClickThrottle.saveBitmap(cover);
            }
        }
        // Reached by both buttons, so back leaves without touching the saved cover path.
        fragment.exitToPrevious();
    }
}
