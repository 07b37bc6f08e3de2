/*
 * Runnable that reads the activity-center item's current LinearLayout params and sets them back
 * unchanged, which makes the view request a new layout pass. The cast requires the item's parent
 * to be a LinearLayout.
 */
package com.obdavex.app.supercommunity.adpater;

import android.widget.LinearLayout;

/**
 * 刷新布局参数
 */
class LayoutParamsRefresher implements Runnable {
    final HomeCardAdapter.ActivityCenterHolder viewHolder;
    final HomeCardAdapter adapter;

    LayoutParamsRefresher(HomeCardAdapter.ActivityCenterHolder viewHolder, HomeCardAdapter adapter) {
        this.viewHolder = viewHolder;
        this.adapter = adapter;
    }

    @Override
    public void run() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) viewHolder.activityCenterItem.getLayoutParams();
        viewHolder.activityCenterItem.setLayoutParams(layoutParams);
    }
}
