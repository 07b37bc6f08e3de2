/*
 * Adapter for the left-hand parent category list. It moves a single selected flag between items
 * and creates LeftViewHolder rows, while item count and binding come from SimpleRecyclerAdapter.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;

public class LeftAdapter extends SimpleRecyclerAdapter<PeripheryBigClassiData.Data> {
    /**
     * Starts at 0, so the first setSelectedPosition call clears item 0's flag, and items must hold
     * at least one entry before that call.
     */
    private int selectedPosition;

    /**
     * Clears the old flag before setting the new one and notifies both rows. If position equals
     * the current one, that item ends up selected. Out-of-range positions throw from List.get.
     */
    public void setSelectedPosition(int position) {
        items.get(selectedPosition).isSelected = false;
        notifyItemChanged(selectedPosition);
        items.get(position).isSelected = true;
        notifyItemChanged(position);
        selectedPosition = position;
    }

    @Override
    public SimpleViewHolder<PeripheryBigClassiData.Data> onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.item_periphery_classi_left, parent, false);
        return new LeftViewHolder(view, this);
    }

}
