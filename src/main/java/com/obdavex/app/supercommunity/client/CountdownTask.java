/*
 * Timer task that sends an empty message with what 0 to the login activity's handler each time the
 * timer fires.
 */
package com.obdavex.app.supercommunity.client;

import java.util.TimerTask;

class CountdownTask extends TimerTask {

    final LoginSMSActivity activity;

    CountdownTask(final LoginSMSActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }
}
