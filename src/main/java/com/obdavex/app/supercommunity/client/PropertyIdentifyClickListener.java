/*
 * Opens the user service page for property identification with the source "REACTACTIVITY_FROM_ME",
 * then dismisses the first dialog in the shared array.
 */
package com.obdavex.app.supercommunity.client;

import android.view.View;

import com.example.library_video.widget.ActionDialog;

class PropertyIdentifyClickListener implements View.OnClickListener {

    final CommunityActivity activity;
    final ActionDialog[] dialogs;

    PropertyIdentifyClickListener(CommunityActivity activity, ActionDialog[] dialogs) {
        this.activity = activity;
        this.dialogs = dialogs;
    }

    @Override
    public void onClick(View v) {
        UserServiceActivity.startWithSource(activity,
                "PROPERTY_IDENTIFY", "",
                "REACTACTIVITY_FROM_ME");
        // Element 0 is read at click time, so the array can be filled after this listener is
        // created, but it must be set before any click.
        dialogs[0].dismiss();
    }
}
