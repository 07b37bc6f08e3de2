/*
 * Deferred step that sizes a TabLayout2's indicator to the measured width of the first tab and
 * slides it to that tab over 50 ms; it always targets index 0.
 */
package com.obdavex.app.supercommunity.widget.tab;

import android.view.ViewGroup;

class TabLayout2WidthRunnable implements Runnable {
    final TabLayout2 layout;
    TabLayout2WidthRunnable(TabLayout2 layout) {
        this.layout = layout;
    }
    @Override
    public void run() {
        int position = 0;
        ViewGroup.LayoutParams lp = layout.indicatorLayout.getLayoutParams();
        // Measured width is 0 if the first tab has not been measured yet.
        lp.width = layout.radioGroup.getChildAt(position).getMeasuredWidth();
        layout.indicatorLayout.setLayoutParams(lp);
        layout.animateIndicator(layout.calcIndicatorX(position), 50, null);
    }
}
