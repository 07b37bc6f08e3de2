package com.example.library_video.Fragment;

import android.widget.Toast;

import com.example.library_video.util.RecordCleaner;

import java.io.File;

/**
 * Runs when the composition has ended: with the output written, its size and length are read,
 * the intermediate files removed and the recording marked done before the screen closes;
 * otherwise the user is told and stays on the preview.
 */
class ProgressRunnable implements Runnable {
    final VideoPreviewFragment fragment;

    ProgressRunnable(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The fragment may be destroyed while the composition ran; then no dialog or view is
        // touched.
        if (fragment.destroyed) {
            return;
        }
        fragment.hideLoadingDialog();
        // The output file is the only sign of success; a missing file, or a folder at that path,
        // counts as failure.
        if (!new File(RecordCleaner.videoPath).isFile()) {
            Toast.makeText(fragment.getHostActivity(), "视频合成失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // Metadata is read before clearCache runs, and resultOk is set before the activity
        // finishes.
        fragment.loadVideoMetadata();
        fragment.clearCache();
        RecordCleaner.resultOk = true;
        fragment.finishActivity();
    }
}
