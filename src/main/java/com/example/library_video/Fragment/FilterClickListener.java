package com.example.library_video.Fragment;

import com.example.library_video.adapter.FilterAdpater;
import com.example.library_video.filter.helper.MagicFilterFactory;
import com.example.library_video.util.DisplayUtil;

/**
 * Filter picked from the preview's list: the index is set on the factory and a swipe of half the
 * screen is played on the preview, which then applies it.
 */
class FilterClickListener implements FilterAdpater.OnItemClickListener {
    final VideoPreviewFragment fragment;

    FilterClickListener(VideoPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, int type, Object obj) {
        int cx = DisplayUtil.screenWidth / 2;
        MagicFilterFactory.curIndex = position;
        MagicFilterFactory.dirty = true;
        // The drag length is half the screen width, e.g. 540 px on a 1080 px screen, passed
        // negated; the index and dirty flag are set before it plays.
        fragment.simulateDrag(fragment.previewView, 0, 0, -cx);
    }
}
