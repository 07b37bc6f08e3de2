/*
 * Routes taps on the change-phone screen. The next button submits whatever text the phone input
 * holds at tap time, the title bar's left text closes the screen, and other ids do nothing.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.obdavex.app.supercommunity.R;

class ChangePhoneClickListener implements View.OnClickListener {

    final ChangePhoneActivity activity;

    ChangePhoneClickListener(ChangePhoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_btn:
                activity.submitPhone(activity.phoneInput.getText().toString());
                break;
            case R.id.title_bar_left_txt:
                activity.getSelf().finish();
                break;
        }
    }
}
