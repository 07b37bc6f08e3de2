/*
 * Keeps the left category list in step with the right grid: on every scroll it centres and
 * highlights the left item whose index matches the grid's first visible item.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdavex.app.supercommunity.util.RecyclerViewUtil;

class ClassiScrollListener extends RecyclerView.OnScrollListener {


    final PeripheryClassiFragment fragment;

    ClassiScrollListener(PeripheryClassiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(RecyclerView sourceRecycler, int dx, int dy) {
        // The position is read from rightRecycler, not from the recycler passed in.
        int firstVisibleItemPosition = ((GridLayoutManager) this.fragment.rightRecycler.getLayoutManager()).findFirstVisibleItemPosition();
        // NO_POSITION (-1) comes back when no item is visible, e.g. an empty grid; then nothing
        // moves.
        if (firstVisibleItemPosition != RecyclerView.NO_POSITION) {
            RecyclerViewUtil.scrollToItemCentered(this.fragment.leftRecycler, firstVisibleItemPosition);
            this.fragment.leftAdapter.setSelectedPosition(firstVisibleItemPosition);
        }
    }
}
