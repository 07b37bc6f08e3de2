package com.example.library_video.adapter;

import android.view.View;

/**
 * A tap on one cell of the filter list.
 */
class FilterViewClickListener implements View.OnClickListener {
    final FilterAdpater adapter;
    /**
     * Fixed when the cell is bound; rebinding gives the cell a new listener.
     */
    final int position;

    FilterViewClickListener(FilterAdpater adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClicked(position);
    }
}
