package com.example.library_video.Fragment;

/**
 * Shows the recorded time on the label and the progress ring.
 */
class DurationLabelTask implements Runnable {
    final VideoRecordFragment fragment;
    final long duration;
    final String label;

    DurationLabelTask(VideoRecordFragment fragment, long duration, String label) {
        this.fragment = fragment;
        this.duration = duration;
        this.label = label;
    }

    @Override
    public void run() {
        fragment.recordDuration.setText(label);
        // Touches views, so it must run on the main thread; the millisecond count fits the int
        // cast up to about 24 days.
        fragment.recordProgress.setProcess((int) duration);
    }
}
