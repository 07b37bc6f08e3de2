/*
 * Wraps one call to BaseActivity.applyTopPadding for a stored view, so that call can be handed to
 * any API that takes a Runnable.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

class BaseActivityRunnable implements Runnable {

    final BaseActivity activity;
    final View view;

    BaseActivityRunnable(BaseActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void run() {
        activity.applyTopPadding(view);
    }
}
