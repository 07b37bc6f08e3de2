/*
 * Runnable that makes the fragment's filterLayout and handleLayout visible again, the counterpart
 * of HideCoverPanelTask.
 */
package com.example.library_video.Fragment;

import android.view.View;

class ShowCoverPanelTask implements Runnable {
    final VideoRecordFragment fragment;

    ShowCoverPanelTask(VideoRecordFragment videoRecordFragment) {
        fragment = videoRecordFragment;
    }

    @Override
    public void run() {
        fragment.filterLayout.setVisibility(View.VISIBLE);
        fragment.handleLayout.setVisibility(View.VISIBLE);
    }
}
