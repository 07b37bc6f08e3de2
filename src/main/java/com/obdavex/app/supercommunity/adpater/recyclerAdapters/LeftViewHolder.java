/*
 * Row view for the left parent-category list. It shows the parent name and uses the item's
 * isSelected flag to choose between two looks. Selected rows get a visible indicator, a white
 * background and 16sp bold text. Other rows get a hidden indicator, a gray background and 14sp
 * normal text.
 */
package com.obdavex.app.supercommunity.adpater.recyclerAdapters;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.goplay.PeripheryBigClassiData;

public class LeftViewHolder extends SimpleViewHolder<PeripheryBigClassiData.Data> {
    /**
     * The parent name label, also restyled for selection state.
     */
    private final TextView titleView;
    /**
     * Marker shown only on the selected row.
     */
    private final View indicatorView;

    public LeftViewHolder(View itemView, @Nullable SimpleRecyclerAdapter<PeripheryBigClassiData.Data> adapter) {
        super(itemView, adapter);
        titleView = itemView.findViewById(R.id.tv_left);
        indicatorView = itemView.findViewById(R.id.view);
    }

    @Override
    protected void onBind(PeripheryBigClassiData.Data item) {
        titleView.setText(item.getParentName());
        // Both branches set the same properties, so a recycled holder never keeps styling left
        // over from the row it showed before.
        if (item.isSelected) {
            indicatorView.setVisibility(View.VISIBLE);
            titleView.setBackgroundResource(R.color.color_white);
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_gray_33));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            // GONE rather than INVISIBLE, so the indicator takes no layout space in unselected
            // rows.
            indicatorView.setVisibility(View.GONE);
            titleView.setBackgroundResource(R.color.color_app_backhround_gray);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            titleView.setTextColor(getContext().getResources().getColor(R.color.color_gray_33));
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }
}
