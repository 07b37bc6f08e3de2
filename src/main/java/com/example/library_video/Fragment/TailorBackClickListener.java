/*
 * Back control of the trimming screen: it ignores clicks that ClickThrottle reports as throttled
 * and otherwise returns to the previous screen through exitToPrevious.
 */
package com.example.library_video.Fragment;

import android.view.View;

import com.example.library_video.util.ClickThrottle;

class TailorBackClickListener implements View.OnClickListener {
    final VideoTailorFragment fragment;

    TailorBackClickListener(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isThrottled()) {
            return;
        }
        fragment.exitToPrevious();
    }
}
