/*
 * Sets tabIndicator's left margin to half the real tab's width less 10dp. For example, a 200 px
 * tab and 30 px for 10dp give 70 px.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.util.Log;
import android.widget.LinearLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

/**
 * 功能：初始化Tab间隔
 */
class CircleTabMarginRunnable implements Runnable {

    final CircleMineFragment fragment;

    CircleTabMarginRunnable(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {

        Log.i("mmmm", "circle_real_tab.getWidth()/2：" + fragment.realTab.getWidth() / 2);
        // The cast needs the indicator's parent to be a LinearLayout, and getWidth() returns 0
        // until the tab has been laid out.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) fragment.tabIndicator.getLayoutParams();
        layoutParams.setMargins(fragment.realTab.getWidth() / 2 - DisplayUtils.dp2px(10.0F), 0, 0, 0);
        fragment.tabIndicator.setLayoutParams(layoutParams);

    }
}
