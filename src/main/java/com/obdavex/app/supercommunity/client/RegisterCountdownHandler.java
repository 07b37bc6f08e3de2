/*
 * Counts the verify-code button down by one second per message and restores the button when time
 * runs out.
 */
package com.obdavex.app.supercommunity.client;

import android.os.Handler;
import android.os.Message;

import com.obdavex.app.supercommunity.R;

/**
 * description：定时器
 */
class RegisterCountdownHandler extends Handler {

    final RegisterActivity activity;

    RegisterCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Decrements before checking: from 2 the button shows 1; the next message reaches 0,
        // re-enables the button, restores its label and cancels countdownTask.
        activity.countdownSeconds--;
        if (activity.countdownSeconds > 0) {
            String text = activity.getString(R.string.community_login_verify_timer, activity.countdownSeconds);
            activity.getVerifyCodeButton.setText(text);
        } else {
            activity.getVerifyCodeButton.setEnabled(true);
            activity.getVerifyCodeButton.setText(R.string.community_login_get_verify_code);
            activity.countdownTask.cancel();
        }
    }
}
