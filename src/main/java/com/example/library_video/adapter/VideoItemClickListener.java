/*
 * Carries one grid cell's video and, on a tap, passes its path and title to the adapter's select
 * listener, read at tap time; with no listener set the tap does nothing.
 */
package com.example.library_video.adapter;

import android.view.View;

/**
 * A tap on one video of the select grid.
 */
class VideoItemClickListener implements View.OnClickListener {
    final VideoAdapter adapter;
    final VideoInfo info;

    VideoItemClickListener(VideoAdapter adapter, VideoInfo info) {
        this.adapter = adapter;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        if (adapter.getOnVideoSelectListener() != null) {
            adapter.getOnVideoSelectListener().onVideoSelected(info.getPath(), info.getTitle());
        }
    }
}
