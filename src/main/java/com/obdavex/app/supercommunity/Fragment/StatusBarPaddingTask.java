/*
 * Runnable that applies BaseFragment's status bar padding to one view, posted by
 * postStatusBarPadding so it runs from the view's queue.
 */
package com.obdavex.app.supercommunity.Fragment;

import android.view.View;

class StatusBarPaddingTask implements Runnable {

    final View view;
    final BaseFragment fragment;

    StatusBarPaddingTask(BaseFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void run() {
        fragment.applyStatusBarPadding(view);
    }
}
