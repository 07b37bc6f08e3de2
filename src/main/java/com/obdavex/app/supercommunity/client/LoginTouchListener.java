/*
 * Tells the login activity to post its delayed task whenever a finger goes down on the watched
 * view. The touch is never consumed.
 */
package com.obdavex.app.supercommunity.client;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;

/**
 * {@link com.obdavex.app.supercommunity.client.LoginActivity}的内部类
 */
class LoginTouchListener implements View.OnTouchListener {
    final LoginActivity activity;

    LoginTouchListener(LoginActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            activity.postDelayedTask();
        }
        // Returning false lets the view and its parents go on handling the event.
        return false;
    }
}
