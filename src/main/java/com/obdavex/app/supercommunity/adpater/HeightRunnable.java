/*
 * Runnable that sets a virtual-service holder's item view to 160 dp tall and leaves its width and
 * margins as they are.
 */
package com.obdavex.app.supercommunity.adpater;

import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

class HeightRunnable implements Runnable {
    final CardAdapter.VirtualServiceHolder holder;
    final CardAdapter adapter;

    HeightRunnable(CardAdapter.VirtualServiceHolder holder, CardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item.getLayoutParams();
        layoutParams.height = DisplayUtils.dp2px(160.0F);
        // Reassigning the same params object triggers a relayout, so the new height is applied.
        holder.item.setLayoutParams(layoutParams);
    }
}
