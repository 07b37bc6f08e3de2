/*
 * Dismiss tap that passes its window to AdPopupHelper.dismissWindow; it behaves the same as
 * PopupCloseClickListener.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupDismissClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        AdPopupHelper.dismissWindow(window);
    }
}
