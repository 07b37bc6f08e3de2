package com.example.library_video.Fragment;

/**
 * Stops the recording once it has reached the longest time.
 */
class RecordLimitTask implements Runnable {
    final VideoRecordFragment fragment;

    RecordLimitTask(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Skipped when already paused, so a stop that has already happened is not repeated.
        if (!fragment.paused) {
            fragment.stopRecording();
        }
    }
}
