package com.example.library_video.Fragment;

import com.example.library_video.filter.helper.MagicFilterType;

/**
 * Refreshes the preview's filter list and shows the tip of the filter just chosen.
 */
class FilterChangedRunnable implements Runnable {
    final VideoPreviewFragment fragment;
    final MagicFilterType type;

    FilterChangedRunnable(VideoPreviewFragment fragment, MagicFilterType type) {
        this.fragment = fragment;
        this.type = type;
    }

    @Override
    public void run() {
        // With no adapter yet, neither the list nor the tip is updated.
        if (fragment.filterAdapter != null) {
            fragment.filterAdapter.notifyDataSetChanged();
            fragment.showFilterTip(fragment.filterAdapter.getSelectedIndex(), type);
        }
    }
}
