/*
 * Runnable the circle search fragment posts with a 200 ms delay from onResume; running it calls
 * focusEditText.
 */
package com.obdavex.app.supercommunity.Fragment.search.circle;

class FocusEditRunnable implements Runnable {
    final CommunitySearchCircleFragment fragment;

    FocusEditRunnable(CommunitySearchCircleFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.focusEditText();
    }
}
