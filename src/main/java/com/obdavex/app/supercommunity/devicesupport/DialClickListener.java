/*
 * Opens the phone dialer with a number pre-filled and then closes the confirmation dialog that
 * owns this listener. The dialog is reached through a one-element array, because the listener is
 * built before the dialog it dismisses exists.
 */
package com.obdavex.app.supercommunity.devicesupport;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.example.library_video.widget.ActionDialog;

final class DialClickListener implements View.OnClickListener {
    final String phoneNumber;
    final Context context;
    final ActionDialog[] dialogHolder;

    DialClickListener(String phoneNumber, Context context, ActionDialog[] dialogHolder) {
        this.phoneNumber = phoneNumber;
        this.context = context;
        this.dialogHolder = dialogHolder;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phoneNumber));
        // NEW_TASK lets startActivity work when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Element 0 must be filled by the time of the click; PhoneCallDialog assigns it right
        // after creating the dialog.
        dialogHolder[0].dismiss();
    }
}
