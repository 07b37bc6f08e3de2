/*
 * Each timer run sends empty message 0 to the fragment's handler, so the tick work runs on the
 * handler's thread and not the timer's.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final ChangePhoneFragment fragment;

    CountdownTask(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(0);
    }
}
