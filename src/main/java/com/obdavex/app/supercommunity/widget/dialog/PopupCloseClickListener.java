/*
 * Close tap that passes its window to AdPopupHelper.dismissWindow; it behaves the same as
 * PopupDismissClickListener.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class PopupCloseClickListener implements View.OnClickListener {
    final PopupWindow window;

    PopupCloseClickListener(PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        AdPopupHelper.dismissWindow(window);
    }
}
