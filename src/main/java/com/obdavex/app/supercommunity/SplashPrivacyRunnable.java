package com.obdavex.app.supercommunity;

/**
 * Leaves the splash for the guide or the main screen once the privacy agreement is accepted.
 */
class SplashPrivacyRunnable implements Runnable {
    final SplashActivity activity;

    SplashPrivacyRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Routing waits until this runs, so the splash stays up until the agreement is accepted.
        activity.route();
    }
}
