package com.example.library_video.Fragment;

import android.view.View;

/**
 * Hides the delete and finish buttons once no segment is left.
 */
class HideFinishButtonTask implements Runnable {
    final VideoRecordFragment fragment;

    HideFinishButtonTask(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // INVISIBLE, not GONE, so the layout keeps its space and the views around it do not shift.
        fragment.handleLayout.setVisibility(View.INVISIBLE);
    }
}
