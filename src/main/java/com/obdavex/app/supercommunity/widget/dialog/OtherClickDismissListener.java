/*
 * Dismisses the ad popup window; AdPopup attaches it to the ad_other_click area.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

final class OtherClickDismissListener implements View.OnClickListener {

    final PopupWindow window;

    OtherClickDismissListener(PopupWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        window.dismiss();
    }

}
