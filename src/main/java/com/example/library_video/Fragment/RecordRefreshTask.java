/*
 * Runnable that redraws the filter list, then reapplies the adapter's current selection together
 * with the filter type given at construction; it does nothing while the adapter is still null.
 */
package com.example.library_video.Fragment;

import com.example.library_video.filter.helper.MagicFilterType;

class RecordRefreshTask implements Runnable {
    final VideoRecordFragment fragment;
    final MagicFilterType callback;

    RecordRefreshTask(VideoRecordFragment videoRecordFragment, MagicFilterType magicFilterType) {
        fragment = videoRecordFragment;
        callback = magicFilterType;
    }

    @Override
    public void run() {
        if (fragment.filterAdapter != null) {
            fragment.filterAdapter.notifyDataSetChanged();
            fragment.onFilterSelected(fragment.filterAdapter.getSelectedIndex(), callback);
        }
    }
}
