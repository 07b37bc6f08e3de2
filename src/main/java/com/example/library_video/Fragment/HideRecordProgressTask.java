/*
 * Runnable that hides filterTipsLayout when it exists and is visible; a null or already hidden
 * layout is left alone, so running it again is harmless.
 */
package com.example.library_video.Fragment;

import android.view.View;

class HideRecordProgressTask implements Runnable {
    final VideoRecordFragment fragment;

    HideRecordProgressTask(VideoRecordFragment videoRecordFragment) {
        fragment = videoRecordFragment;
    }

    @Override
    public void run() {
        if (fragment.filterTipsLayout != null && fragment.filterTipsLayout.getVisibility() == View.VISIBLE) {
            fragment.filterTipsLayout.setVisibility(View.INVISIBLE);
        }
    }
}
