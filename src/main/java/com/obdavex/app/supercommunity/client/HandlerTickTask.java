/*
 * On each timer tick, sends an empty message 0 to the register activity's handler, which moves the
 * work onto that handler's thread.
 */
package com.obdavex.app.supercommunity.client;

import java.util.TimerTask;

class HandlerTickTask extends TimerTask {

    final RegisterActivity activity;

    HandlerTickTask(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(0);
    }

}
