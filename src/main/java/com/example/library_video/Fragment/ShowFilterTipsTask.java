package com.example.library_video.Fragment;

import android.view.View;

/**
 * Run on a tap of the record button: an open filter list is closed so the preview is clear.
 */
class ShowFilterTipsTask implements Runnable {
    final VideoRecordFragment fragment;

    ShowFilterTipsTask(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // INVISIBLE rather than GONE keeps the list's space, so the views around the preview do
        // not move.
        if (fragment.filterRecyclerView.getVisibility() == View.VISIBLE) {
            fragment.filterRecyclerView.setVisibility(View.INVISIBLE);
        }
    }
}
