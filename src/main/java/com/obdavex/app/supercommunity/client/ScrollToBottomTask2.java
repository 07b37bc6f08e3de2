/*
 * Scrolls the login scroll view to a y offset equal to its own height, bringing content below the
 * fold into view.
 */
package com.obdavex.app.supercommunity.client;

class ScrollToBottomTask2 implements Runnable {
    final LoginSMSActivity activity;
    ScrollToBottomTask2(LoginSMSActivity smsActivity){
        this.activity = smsActivity;
    }

    @Override
    public void run() {
        activity.scrollView.scrollTo(0, activity.scrollView.getHeight());
    }
}
