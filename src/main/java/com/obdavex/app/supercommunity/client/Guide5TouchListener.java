/*
 * Detects a leftward swipe on the last guide page and opens the main screen. It watches touches
 * without consuming them.
 */
package com.obdavex.app.supercommunity.client;

import android.view.MotionEvent;
import android.view.View;

import com.obdavex.app.supercommunity.util.DisplayUtils;

/**
 * {@link Guide5Activity}的内部类
 */
class Guide5TouchListener implements View.OnTouchListener {
    /**
     * X position of the most recent ACTION_DOWN, used as the reference for the swipe distance.
     */
    float downX;
    final Guide5Activity activity;

    Guide5TouchListener(Guide5Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                break;
            case MotionEvent.ACTION_MOVE: {
                int index = activity.viewPager.getCurrentItem();
                int count = activity.viewPager.getChildCount();
                // Fires when the current item is the last child and the finger is more than 40 dp
                // left of downX; if dp2px(40) returns 120, a press at 500 triggers once the finger
                // moves below 380.
                if (index == count - 1 && event.getX() < downX - DisplayUtils.dp2px(40.0F)) {
                    activity.openMain();
                }

            }
            break;
        }
        // Returning false lets the ViewPager still handle the touch itself.
        return false;
    }
}
