package com.example.library_video.Fragment;

import com.example.library_video.media.task.ProgressTaskHolder;

/**
 * End of the preview's composition: hands over to the fragment's progress runnable.
 */
class CompositionListener implements ProgressTaskHolder.ProgressTaskCallback {
    final VideoPreviewFragment fragment;

    CompositionListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onFinish() {
        // ProgressRunnable runs later on the handler's looper, not inside this callback.
        fragment.handler.post(fragment.progressRunnable);
    }
}
