/*
 * Advances the verify-code countdown each time CountdownTimerTask posts a message.
 * remainingSeconds is decremented, and the button shows the formatted remaining time while it is
 * positive. At zero or below the button is re-enabled, its text reset and the timer task
 * cancelled.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Handler;
import android.os.Message;

import com.obdavex.app.supercommunity.R;

class ResetPasswordCountdownHandler extends Handler {
    final CommunityMeResetPasswordFragment fragment;

    ResetPasswordCountdownHandler(CommunityMeResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.remainingSeconds--;
        if (fragment.remainingSeconds > 0) {
            // The text update is skipped when the fragment is not added, since getString needs an
            // attached fragment, but the count still goes down. For example, 60 becomes 59 on the
            // first tick, and the tick that takes it from 1 to 0 resets the button.
            if (fragment.isAdded()) {
                String timeText = fragment.getString(R.string.community_login_verify_timer, fragment.remainingSeconds);
                fragment.getVerifyCodeButton.setText(timeText);
            }
        } else {
            // Enable the button again and reset the text
            fragment.getVerifyCodeButton.setEnabled(true);
            fragment.getVerifyCodeButton.setText(R.string.community_login_get_verify_code);
            // Stop the countdown
            fragment.timerTask.cancel();
        }
    }
}
