/*
 * Runnable that hides the fragment's filterLayout and handleLayout; INVISIBLE keeps their space in
 * the layout.
 */
package com.example.library_video.Fragment;

import android.view.View;

class HideCoverPanelTask implements Runnable {
    final VideoRecordFragment fragment;

    HideCoverPanelTask(VideoRecordFragment videoRecordFragment) {
        fragment = videoRecordFragment;
    }

    @Override
    public void run() {
        fragment.filterLayout.setVisibility(View.INVISIBLE);
        fragment.handleLayout.setVisibility(View.INVISIBLE);
    }
}
