package com.d.lib.pulllayout.rv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Checks for the end of the list each time scrolling stops.
 */
class LoadMoreScrollListener extends RecyclerView.OnScrollListener {
    final PullRecyclerView list;

    LoadMoreScrollListener(PullRecyclerView list) {
        this.list = list;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        // Checked when scrolling stops rather than on every scroll step, so one fling asks for at
        // most one load.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            list.checkLoadMore();
        }
    }
}
