package com.obdavex.app.supercommunity.client;

/**
 * Scrolls the register form down by the view's own height, enough to reach the bottom, for example
 * so fields are not hidden behind the keyboard.
 */
class ScrollToBottomTask implements Runnable {

    final RegisterActivity activity;

    ScrollToBottomTask(final RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
    }

}
