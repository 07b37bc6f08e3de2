/*
 * Confirm action of the authentication dialog built by ServiceItemClickListener. When a context is
 * present it shows a hint toast and opens UserServiceActivity with type PROPERTY_IDENTIFY_APPLY.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class AuthDialogClickListener implements android.view.View.OnClickListener {
    final ServiceItemClickListener owner;
    final Context context;

    AuthDialogClickListener(ServiceItemClickListener owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (context != null) {
            ToastUtil.showToast(context.getString(R.string.all_service_show_goto_authentication));
            UserServiceActivity.startWithType(context, "PROPERTY_IDENTIFY_APPLY", "");
        }

        // The dismiss runs even when context is null, so the dialog closes in both cases.
        if (owner.dialog != null) {
            owner.dialog.dismiss();
        }
    }
}
