/*
 * Dismisses the ad popup window; AdPopup attaches it to the close button bound from stop_ad_page.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class StopAdDismissListener implements View.OnClickListener {

    final PopupWindow window;

    StopAdDismissListener(PopupWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }

}
