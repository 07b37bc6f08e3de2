/*
 * Handler that ticks the verification countdown of a ChangePhoneFragment, lowering remaining by
 * one for each handled message.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obdavex.app.supercommunity.R;

class CountdownHandler extends Handler {
    CountdownHandler(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    final ChangePhoneFragment fragment;

    @Override
    public void handleMessage(Message msg) {
        fragment.remaining--;
        // Starting from 60, messages 1 to 59 show 59 down to 1; the 60th brings remaining to 0,
        // swaps the timer for the resend text and cancels timerTask.
        if (fragment.remaining > 0) {
            if (fragment.isAdded()) {
                String timerText = fragment
                    .getString(R.string.community_rephone_verify_timer, fragment.remaining);
                fragment.timeText.setText(timerText);
            }
        } else {
            fragment.timeText.setVisibility(View.GONE);
            fragment.resendText.setVisibility(View.VISIBLE);
            fragment.timerTask.cancel();
        }
    }
}
