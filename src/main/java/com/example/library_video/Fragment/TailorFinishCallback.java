/*
 * Progress-task callback for the trimming screen. When the task finishes, it hides the loading
 * dialog and, only if the path given at construction is non-empty, opens the fragment activity in
 * mode 1 with that path.
 */
package com.example.library_video.Fragment;

import android.text.TextUtils;

import com.example.library_video.activity.VideoFragmentActivity;
import com.example.library_video.media.task.ProgressTaskHolder;

class TailorFinishCallback implements ProgressTaskHolder.ProgressTaskCallback {
    final VideoTailorFragment fragment;
    final String path;

    TailorFinishCallback(VideoTailorFragment videoTailorFragment, String finishRecording) {
        fragment = videoTailorFragment;
        path = finishRecording;
    }

    @Override
    public void onFinish() {
        fragment.hideLoadingDialog();
        if (!TextUtils.isEmpty(path)) {
            VideoFragmentActivity.startWithPath(fragment.getHostActivity(), (short) 1, path);
        }
    }
}
