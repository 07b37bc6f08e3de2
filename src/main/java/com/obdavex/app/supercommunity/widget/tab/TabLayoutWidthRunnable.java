/*
 * Deferred step that sets a TabLayout's indicator width to one tab's measured width, logs the
 * index and width, and slides the indicator to that tab over 50 ms with the default interpolator.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.view.ViewGroup;

import com.obdavex.app.supercommunity.util.LogUtil;

class TabLayoutWidthRunnable implements Runnable {

    final TabLayout layout;
    final int index;
    TabLayoutWidthRunnable(TabLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = layout.indicatorLayout.getLayoutParams();
        // A tab that has not been measured yet reports width 0, giving a zero-width indicator.
        lp.width = layout.radioGroup.getChildAt(index).getMeasuredWidth();
        LogUtil.logDebugWithTag("cy--11111", "--241--position: " + index + "--width:" + lp.width);
        layout.indicatorLayout.setLayoutParams(lp);
        layout.animateIndicator(layout.calcIndicatorX(index), 50, null);
    }
}
