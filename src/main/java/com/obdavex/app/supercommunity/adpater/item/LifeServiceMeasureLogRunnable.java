/*
 * Logs the grid view's current height next to 180 dp converted to pixels, so the two can be
 * compared after layout. It changes no state.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.util.DisplayUtils;

class LifeServiceMeasureLogRunnable implements Runnable {

    final LifeServiceClassifyListItem item;

    LifeServiceMeasureLogRunnable(LifeServiceClassifyListItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        Log.i("ccccc", "170 gh:" + item.gridView.getHeight() + " DD:" + DisplayUtils.dp2px(180.0F));
    }
}
