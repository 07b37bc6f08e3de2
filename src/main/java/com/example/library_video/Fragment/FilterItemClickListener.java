/*
 * Reacts to a tap in the filter list by storing the tapped position as MagicFilterFactory's static
 * current index and setting its dirty flag, then calls the fragment's simulateTouchFocus on its
 * camera view.
 */
package com.example.library_video.Fragment;

import com.example.library_video.adapter.FilterAdpater;
import com.example.library_video.util.DisplayUtil;
import com.example.library_video.filter.helper.MagicFilterFactory;

//滤镜选择
class FilterItemClickListener implements FilterAdpater.OnItemClickListener {
    final VideoRecordFragment fragment;

    FilterItemClickListener(VideoRecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, int type, Object obj) {
        // cx is half the screen width, e.g. 540 on a 1080-pixel-wide screen, and is passed negated
        // as the last argument.
        int cx = DisplayUtil.screenWidth / 2;
        MagicFilterFactory.curIndex = position;
        MagicFilterFactory.dirty = true;
        fragment.simulateTouchFocus(fragment.cameraView, 0, 0, -cx);
    }
}
