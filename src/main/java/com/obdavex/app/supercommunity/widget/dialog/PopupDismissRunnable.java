/*
 * Task that closes the ad window through AdPopupHelper.dismissWindow only if the window exists and
 * is still showing. If it was already closed, running the task does nothing.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.widget.PopupWindow;

final class PopupDismissRunnable implements Runnable {
    final PopupWindow window;

    PopupDismissRunnable(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void run() {
        if (window != null && window.isShowing()) {
            AdPopupHelper.dismissWindow(window);
        }
    }
}
