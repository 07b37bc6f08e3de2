/*
 * Handles the confirm button of ServiceClickHandler's authentication dialog: shows a toast, opens
 * the property identification screen when a context is available, then dismisses the dialog.
 */
package com.obdavex.app.supercommunity.service.start;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class AuthDialogClickListener implements View.OnClickListener {
    final ServiceClickHandler parent;
    final Context context;

    AuthDialogClickListener(ServiceClickHandler parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (null != context) {
            ToastUtil.showToast(context.getString(com.obdavex.app.supercommunity.R.string.all_service_show_goto_authentication));
            UserServiceActivity.startWithType(context, "PROPERTY_IDENTIFY_APPLY", "");
        }
        // The parent's authDialog field is read at click time, so it names whichever dialog
        // showAuthDialog last created.
        if (parent.authDialog != null) {
            parent.authDialog.dismiss();
        }
    }
}
