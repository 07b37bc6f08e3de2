/*
 * Deferred step that sizes a TabFragmentLayout's indicator to the measured width of one tab and
 * slides it to that tab's x position over 50 ms with the default interpolator.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.view.ViewGroup;

class TabFragmentWidthRunnable implements Runnable {
    final TabFragmentLayout layout;
    final int index;

    TabFragmentWidthRunnable(TabFragmentLayout layout, int index) {
        this.layout = layout;
        this.index = index;
    }

    @Override
    public void run() {
        ViewGroup.LayoutParams lp = layout.indicatorLayout.getLayoutParams();
        // getMeasuredWidth returns 0 for a tab that has not been through a measure pass yet, which
        // would collapse the indicator.
        lp.width = layout.radioGroup.getChildAt(index).getMeasuredWidth();
        layout.indicatorLayout.setLayoutParams(lp);
        layout.animateIndicator(layout.computeIndicatorX(index), 50, null);
    }
}
