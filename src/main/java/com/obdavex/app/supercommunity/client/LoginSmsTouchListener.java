/*
 * On each finger press, asks the SMS login activity to post its delayed task; all other touch
 * actions are ignored.
 */
package com.obdavex.app.supercommunity.client;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

class LoginSmsTouchListener implements View.OnTouchListener {
    final LoginSMSActivity activity;

    LoginSmsTouchListener(LoginSMSActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.postDelayedTask();
        }
        // Returning false leaves the event to the view's normal handling.
        return false;
    }
}
