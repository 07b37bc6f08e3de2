/*
 * Calls RegisterActivity.postDelayedResume whenever a touch starts on the view this listens to.
 */
package com.obdavex.app.supercommunity.client;

import android.view.MotionEvent;
import android.view.View;

/**
 * description：触摸事件
 */
class RegisterTouchListener implements View.OnTouchListener {

    final RegisterActivity activity;

    RegisterTouchListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            activity.postDelayedResume();
        }
        // Returning false leaves the touch unconsumed, so the view still handles it normally.
        return false;
    }
}
