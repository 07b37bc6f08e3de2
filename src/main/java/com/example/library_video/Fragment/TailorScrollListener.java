/*
 * Stores the watched view's horizontal scroll offset in the fragment's scrollX and logs the
 * offsets; the vertical offset is only logged. View.OnScrollChangeListener requires API level 23.
 */
package com.example.library_video.Fragment;

import android.util.Log;
import android.view.View;

class TailorScrollListener implements View.OnScrollChangeListener {

    final VideoTailorFragment fragment;

    TailorScrollListener(VideoTailorFragment videoTailorFragment) {
        fragment = videoTailorFragment;
    }

    @Override
    public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.scrollX = scrollX;
        Log.d(fragment.logTag, "131_onScrollChange_scrollX:" + scrollX + " oldScrollX:" + oldScrollX + " scrollY:" + scrollY);
    }
}
