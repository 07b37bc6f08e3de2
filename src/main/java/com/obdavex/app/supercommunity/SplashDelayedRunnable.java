/*
 * Runs the delayed splash step: it clears the handler's pending posts, then syncs the community
 * cache and opens MainActivity.
 */
package com.obdavex.app.supercommunity;

class SplashDelayedRunnable implements Runnable {
    final SplashActivity activity;
    SplashDelayedRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.removeCallbacksAndMessages(null);
        activity.clearSessionAndEnterMain();
    }
}
