/*
 * Opens the video activity in preview mode on the joined file; SegmentMerger posts it to the main
 * thread once a join succeeds.
 */
package com.example.library_video.Fragment;

import android.content.Context;

import com.example.library_video.activity.VideoFragmentActivity;

/**
 * Opens the preview of the joined recording.
 */
class MergedPreviewTask implements Runnable {
    final Context context;
    final String path;

    MergedPreviewTask(Context context, String path) {
        this.context = context;
        this.path = path;
    }

    @Override
    public void run() {
        VideoFragmentActivity.startWithPath(context, VideoFragmentActivity.TYPE_PREVIEW, path);
    }
}
