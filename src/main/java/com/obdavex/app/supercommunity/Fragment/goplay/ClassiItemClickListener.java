/*
 * Syncs the two category lists of PeripheryClassiFragment when a left item is tapped: it
 * highlights that item, centres it in the left list and scrolls the right grid so the same
 * position sits at its top.
 */
package com.obdavex.app.supercommunity.Fragment.goplay;

import androidx.recyclerview.widget.GridLayoutManager;

import com.obdavex.app.supercommunity.adpater.recyclerAdapters.SimpleRecyclerAdapter;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;
import com.obdavex.app.supercommunity.util.RecyclerViewUtil;

class ClassiItemClickListener implements SimpleRecyclerAdapter.OnItemSelectedListener<PeripheryBigClassiData.Data> {

    final PeripheryClassiFragment fragment;

    ClassiItemClickListener(PeripheryClassiFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemSelected(PeripheryBigClassiData.Data data, int position) {
        this.fragment.leftAdapter.setSelectedPosition(position);
        // The left position is used directly as a right-grid position, so both lists must be
        // indexed alike.
        RecyclerViewUtil.scrollToItemCentered(this.fragment.leftRecycler, position);
        ((GridLayoutManager) this.fragment.rightRecycler.getLayoutManager()).scrollToPositionWithOffset(position, 0);
    }
}
