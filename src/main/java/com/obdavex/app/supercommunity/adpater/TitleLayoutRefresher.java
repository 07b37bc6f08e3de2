/*
 * Runnable that gives an activity-center holder's item view back its own unchanged layout params,
 * which only makes the view lay itself out again.
 */
package com.obdavex.app.supercommunity.adpater;

import android.widget.LinearLayout;

class TitleLayoutRefresher implements Runnable {
    final CardAdapter.ActivityCenterHolder holder;
    final CardAdapter adapter;

    TitleLayoutRefresher(CardAdapter.ActivityCenterHolder holder, CardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        // The cast throws ClassCastException unless the item's parent is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.item.getLayoutParams();
        holder.item.setLayoutParams(layoutParams);
    }
}
