/*
 * Runs on the Timer's thread and posts empty message 0 to the fragment's handler, so each tick's
 * view updates run in the handler rather than on the timer thread.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import java.util.TimerTask;

class CountdownTimerTask extends TimerTask {
    final CommunityMeResetPasswordFragment fragment;

    CountdownTimerTask(CommunityMeResetPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.handler.sendEmptyMessage(0);
    }
}
