/*
 * Button handler for the authentication prompt shown by ServiceGridRunnable2: when a context was
 * given it shows a toast and opens the user service screen with type PROPERTY_IDENTIFY_APPLY, then
 * it dismisses the prompt.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.content.Context;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.UserServiceActivity;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceAuthDialogClickListener implements View.OnClickListener {

    final ServiceGridRunnable2 parent;
    final Context context;

    ServiceAuthDialogClickListener(ServiceGridRunnable2 parent, Context context) {
        this.parent = parent;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The context only gates the navigation; the screen is started from the fragment's host
        // activity, and the dialog is dismissed even when context is null.
        if (context != null) {
            ToastUtil.showToast(parent.fragment.getString(R.string.all_service_show_goto_authentication));
            UserServiceActivity.startWithType(parent.fragment.requireHostActivity(),
                    "PROPERTY_IDENTIFY_APPLY", "");
        }
        if (parent.dialog != null) {
            parent.dialog.dismiss();
        }
    }
}
