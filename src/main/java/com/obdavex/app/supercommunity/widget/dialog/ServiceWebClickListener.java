/*
 * Opens ServiceWebActivity for AdPopup.linkUrl from AdPopup.activity, then dismisses the window.
 * Both values are read at tap time, so they come from the most recent show call.
 */
package com.obdavex.app.supercommunity.widget.dialog;

import android.view.View;
import android.widget.PopupWindow;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;

final class ServiceWebClickListener implements View.OnClickListener {

    final PopupWindow window;

    ServiceWebClickListener(PopupWindow window) {
        super();
        this.window = window;
    }

    @Override
    public void onClick(View v) {
        ServiceWebActivity.launch(AdPopup.activity,AdPopup.linkUrl);
        window.dismiss();
    }

}
