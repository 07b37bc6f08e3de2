/*
 * Click handler that opens the given URL in the in-app web activity and then dismisses the
 * activity's ad dialog.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.client.ServiceWebActivity;

class ServiceWebClickListener implements View.OnClickListener {

    final PushHandlerActivity activity;
    final String url;

    ServiceWebClickListener(PushHandlerActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        if (null != activity.context && !TextUtils.isEmpty(url)) {
            ServiceWebActivity.launch(activity.context, url);
        }
        // The dialog is dismissed even when the launch was skipped because the context was null or
        // the URL was empty.
        if (activity.adDialog != null) {
            activity.adDialog.dismiss();
        }
    }
}
