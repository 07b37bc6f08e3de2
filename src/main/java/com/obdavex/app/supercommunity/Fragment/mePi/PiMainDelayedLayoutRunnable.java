/*
 * Deferred task that animates the given view to the activity's defaultHeight. The height is read
 * when run executes, not when the task is created.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

class PiMainDelayedLayoutRunnable implements Runnable {

    final PiMainActivity activity;
    final View view;

    PiMainDelayedLayoutRunnable(PiMainActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        this.activity.animateToHeight(this.view, this.activity.defaultHeight);
    }

}
