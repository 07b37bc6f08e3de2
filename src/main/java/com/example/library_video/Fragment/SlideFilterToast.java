/*
 * Shows a short toast hinting that swiping left or right switches the filter, but only while the
 * fragment's activity exists and is not finishing, and clears the fragment's firstResume flag at
 * that point.
 */
package com.example.library_video.Fragment;

import android.widget.Toast;

class SlideFilterToast implements Runnable {
    final VideoRecordFragment fragment;

    SlideFilterToast(VideoRecordFragment videoRecordFragment) {
        this.fragment = videoRecordFragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing()) {
            fragment.firstResume = false;
            Toast.makeText(fragment.getActivity().getApplicationContext(), "左右滑动切换滤镜效果", Toast.LENGTH_SHORT).show();
        }
    }
}
