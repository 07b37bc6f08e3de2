/*
 * Handles the confirm button of the authentication dialog that ServiceClickHandler shows: it
 * toasts a prompt, opens the identification page when a context exists, then dismisses the owner's
 * dialog.
 */
package com.obdavex.app.supercommunity.service.click;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class AuthDialogClickListener implements View.OnClickListener {
    final ServiceClickHandler owner;
    final Context context;

    AuthDialogClickListener(ServiceClickHandler serviceClickHandler, Context ctx) {
        owner = serviceClickHandler;
        context = ctx;
    }

    @Override
    public void onClick(View view) {
        if (context != null) {
            ToastUtil.showToast(context.getString(R.string.all_service_show_goto_authentication));
            UserServiceActivity.startWithType(context, "PROPERTY_IDENTIFY_APPLY", "");
        }
        // owner.dialog is read at click time; showAuthDialog assigns it before showing, and a null
        // dialog is skipped.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
