package com.example.library_video.Fragment;

import android.os.SystemClock;

import com.example.library_video.constant.PathConfig;
import com.example.library_video.util.ClickThrottle;

import java.io.File;

/**
 * One recorded segment, run on the record executor: the camera view records into a new file of
 * the cache folder while the total time grows by progressStep each tick, until the recording is
 * stopped or reaches MAX_DURATION; the segment is then added with the total time at its end.
 */
class RecordRunnable implements Runnable {
    final VideoRecordFragment fragment;

    RecordRunnable(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Makes the cache folder if it is missing; does nothing if it already exists.
        new File(PathConfig.cacheDir).mkdirs();
        // Named by the current time, so each segment gets its own file unless two start in the
        // same millisecond.
        String path = ClickThrottle.joinPath(PathConfig.cacheDir, "segment_" + System.currentTimeMillis() + ".mp4");
        fragment.cameraView.setSavePath(path);
        fragment.cameraView.setRecording(true);
        fragment.stopped = true;
        // Time advances by fixed sleeps, not by reading the clock; e.g. a progressStep of 100
        // counts 10 s in 100 ticks. The total can pass MAX_DURATION by less than one step.
        while (!fragment.paused && fragment.recordedDuration < VideoRecordFragment.MAX_DURATION) {
            SystemClock.sleep(fragment.progressStep);
            fragment.recordedDuration += fragment.progressStep;
            fragment.updateDurationLabel(fragment.recordedDuration);
        }
        // The view may have been released while the loop ran; the segment is added either way.
        if (fragment.cameraView != null) {
            fragment.cameraView.setRecording(false);
        }
        // Stores the running total, so each segment holds the time at its end, not its own length.
        fragment.segments.add(fragment.new RecordedSegment(fragment.recordIndex, path, fragment.recordedDuration));
        fragment.setRecordIndex(fragment.recordIndex + 1);
        // Reaching the limit stops the recording as a tap on the record button would.
        if (!fragment.paused && fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(new RecordLimitTask(fragment));
        }
    }
}
