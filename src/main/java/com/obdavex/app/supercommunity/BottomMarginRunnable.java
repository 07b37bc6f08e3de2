/*
 * Moves MainActivity's newYearLayout up so it sits just over the tab bar. It does nothing if the
 * activity is finishing or the layout is null.
 */
package com.obdavex.app.supercommunity;

import android.widget.FrameLayout;

import com.obdavex.app.supercommunity.util.DisplayUtils;

class BottomMarginRunnable  implements Runnable {
    final MainActivity activity;
    BottomMarginRunnable(MainActivity activity){
        this.activity=activity;
    }
    @Override
    public void run() {
        if(!activity.isFinishing()&&activity.newYearLayout!=null){
            FrameLayout.LayoutParams llp= (FrameLayout.LayoutParams) activity.newYearLayout.getLayoutParams();
            // The tab bar must already be laid out, or getHeight is 0. E.g. a 150px tab bar with
            // 10dp = 30px gives a 120px margin.
            llp.bottomMargin = activity.tabHost.getHeight()- DisplayUtils.dp2px(10f);
            activity.newYearLayout.setLayoutParams(llp);
        }
    }
}
