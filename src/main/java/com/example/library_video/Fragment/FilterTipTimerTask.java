package com.example.library_video.Fragment;

import java.util.TimerTask;

/**
 * Timer tick of the preview: more than 2000 ms after the last filter tip, the tip is hidden and
 * the timer stopped.
 */
class FilterTipTimerTask extends TimerTask {
    final VideoPreviewFragment fragment;

    FilterTipTimerTask(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Checked on every tick, so a tip shown 1500 ms ago waits for a later tick.
        if (System.currentTimeMillis() - fragment.lastFilterTime > 2000) {
            fragment.runOnHostThread();
            fragment.cancelTimer();
        }
    }
}
