/*
 * Runnable that resizes a hot-community holder's item view to 140 dp tall with a 15 dp bottom
 * margin, converting both values through DisplayUtils.dp2px.
 */
package com.obdavex.app.supercommunity.adpater;

import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

class HeightMarginRunnable implements Runnable {
    final CardAdapter.CommunityHotHolder holder;
    final CardAdapter adapter;

    HeightMarginRunnable(CardAdapter.CommunityHotHolder holder, CardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The cast requires the item's parent to be a LinearLayout; any other parent type throws
        // ClassCastException.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item.getLayoutParams();
        layoutParams.height = DisplayUtils.dp2px(140.0F);
        layoutParams.setMargins(0, 0, 0, DisplayUtils.dp2px(15.0F));
        // Handing the edited params back is what requests a new layout, so the new size takes
        // effect.
        holder.item.setLayoutParams(layoutParams);
    }
}
