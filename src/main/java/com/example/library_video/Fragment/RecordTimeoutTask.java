/*
 * TimerTask that runs on the Timer's own thread and checks how long ago lastFilterTipTime was set,
 * refreshing the record bar and cancelling the timer once enough time has passed.
 */
package com.example.library_video.Fragment;

import android.util.Log;

import java.util.TimerTask;

class RecordTimeoutTask extends TimerTask {
    final VideoRecordFragment fragment;

    RecordTimeoutTask(VideoRecordFragment videoRecordFragment) {
        fragment = videoRecordFragment;
    }

    @Override
    public void run() {
        Log.i(fragment.tagName, "317 time:" + (System.currentTimeMillis() - fragment.lastFilterTipTime) + " startTime:" + fragment.lastFilterTipTime);
        // The comparison is strict: with lastFilterTipTime at 10000, a check at 12000 waits and a
        // check at 12001 refreshes.
        if (System.currentTimeMillis() - fragment.lastFilterTipTime > 2000) {
            fragment.refreshRecordBar();
            fragment.cancelTimer();
        }
    }
}
