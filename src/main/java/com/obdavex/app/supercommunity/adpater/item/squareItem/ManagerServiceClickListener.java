/*
 * Click listener that opens UserServiceActivity with fixed source strings and then cancels the
 * manager's dialog, but only when one exists and is showing.
 */
package com.obdavex.app.supercommunity.adpater.item.squareItem;

import android.app.Dialog;
import android.view.View;

import com.obdavex.app.supercommunity.client.UserServiceActivity;

class ManagerServiceClickListener implements View.OnClickListener {
    final ItemSquareManager manager;

    ManagerServiceClickListener(ItemSquareManager manager) {
        this.manager = manager;
    }

    @Override
    public void onClick(View v) {
        UserServiceActivity.startWithSource(manager.context , "PROPERTY_IDENTIFY" , "","REACTACTIVITY_FROM_ME");
        Dialog dialog = manager.dialog;
        // A null dialog, or one already hidden, is left alone.
        if (dialog != null && dialog.isShowing()) {
            manager.dialog.cancel();
        }
    }
}
