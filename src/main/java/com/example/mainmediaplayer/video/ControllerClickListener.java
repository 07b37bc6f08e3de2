package com.example.mainmediaplayer.video;

import android.view.View;

/**
 * Clicks on a VideoController: the full-screen button toggles full screen, anything else toggles
 * playback.
 */
class ControllerClickListener implements View.OnClickListener {
    final VideoController controller;

    ControllerClickListener(VideoController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        // Matched by identity, so the frame itself and the centre button both toggle playback.
        if (v == controller.fullButton) {
            controller.toggleFullScreen();
        } else {
            controller.togglePlay();
        }
    }
}
