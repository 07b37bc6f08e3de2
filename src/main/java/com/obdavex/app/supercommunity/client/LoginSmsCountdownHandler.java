/*
 * Drives the SMS code button countdown. Each handled message takes one off the activity's counter
 * and updates the button to match.
 */
package com.obdavex.app.supercommunity.client;

import android.os.Handler;
import android.os.Message;

import com.obdavex.app.supercommunity.R;

/**
 * {@link com.obdavex.app.supercommunity.client.LoginSMSActivity}的内部类
 */
class LoginSmsCountdownHandler extends Handler {
    final LoginSMSActivity activity;

    LoginSmsCountdownHandler(LoginSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The decrement comes first, so a counter of 60 shows 59. Once the counter reaches 0 or
        // below, the button is re-enabled, its text is reset and countdownTask is cancelled.
        activity.countdownSeconds = activity.countdownSeconds - 1;
        if (activity.countdownSeconds > 0) {
            final String text = activity.getString(R.string.community_login_verify_timer, activity.countdownSeconds);
            activity.verifyCodeButton.setText(text);
        } else {
            activity.verifyCodeButton.setEnabled(true);
            activity.verifyCodeButton.setText(R.string.community_login_get_verify_code);
            activity.countdownTask.cancel();
        }
    }
}
