/*
 * Back control of the video selection screen: it ignores clicks that ClickThrottle reports as
 * throttled and otherwise returns to the previous screen through exitToPrevious.
 */
package com.example.library_video.Fragment;

import android.view.View;

import com.example.library_video.util.ClickThrottle;

class SelectBackClickListener implements View.OnClickListener {
    final VideoSelectFragment fragment;

    SelectBackClickListener(VideoSelectFragment videoSelectFragment) {
        fragment = videoSelectFragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isThrottled()) {
            return;
        }
        fragment.exitToPrevious();
    }
}
