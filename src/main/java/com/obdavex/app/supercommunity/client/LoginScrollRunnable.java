/*
 * Scrolls the login activity's scroll view to a vertical offset equal to its own height, moving
 * the content toward its bottom.
 */
package com.obdavex.app.supercommunity.client;

/**
 * {@link com.obdavex.app.supercommunity.client.LoginActivity}的内部类
 */
class LoginScrollRunnable implements Runnable {
    final LoginActivity activity;

    LoginScrollRunnable(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
    }
}
