/*
 * Starts a trim when the finish control is clicked: after the throttle check it shows the progress
 * dialog, marks the fragment as cutting and clears outputPath, so no path from an earlier cut
 * remains, then starts the task and hides the trim panel.
 */
package com.example.library_video.Fragment;

import android.view.View;

import com.example.library_video.util.ClickThrottle;

class TailorFinishClickListener implements View.OnClickListener {
    final VideoTailorFragment fragment;

    TailorFinishClickListener(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void onClick(View v) {
        if (ClickThrottle.isThrottled()) {
            return;
        }
        fragment.showLoadingDialog("视频裁剪中");
        fragment.cutting = true;
        fragment.outputPath = null;
        fragment.startTailorTask();
        fragment.hideTailorPanel();
    }
}
