/*
 * Click listener that chooses a popup by the type it was built with. Type 2 shows the manager's
 * confirm dialog, and any other type shows the shared ManagerCardDialog instance with the given
 * ManagerInfo.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.app.Activity;
import android.view.View;

import com.obdavex.app.supercommunity.widget.ManagerCardDialog;
import com.obdavex.app.supercommunity.widget.ManagerCardDialog.ManagerInfo;

class ManagerPopupClickListener implements View.OnClickListener {

    final ItemSquareManager manager;
    final int type;
    final ManagerInfo listener;

    ManagerPopupClickListener(ItemSquareManager manager, int type, ManagerInfo listener) {
        this.manager = manager;
        this.type = type;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (type == 2) {
            manager.showConfirmDialog();
        } else {
            // Requires the manager's context to be an Activity.
            ManagerCardDialog.getInstance().show(((Activity) manager.context), listener);
        }
    }
}
