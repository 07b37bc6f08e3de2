/*
 * Routes a dialog click by the URI's host, either to the activity's action handler or to finishing
 * the activity, then dismisses the activity's dialog and clears the shared loading-dialog
 * reference.
 */
package com.obdavex.app.supercommunity.mvp.component.push;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;

// 绑定 uri 的弹窗监听回调
class UriDialogClickListener implements View.OnClickListener {

    final PushHandlerActivity activity;
    final Uri uri;
    final Bundle bundle;

    UriDialogClickListener(PushHandlerActivity activity, Uri uri, Bundle bundle) {
        this.activity = activity;
        this.uri = uri;
        this.bundle = bundle;
    }

    @Override
    public void onClick(View v) {
        try {
            String host = uri.getHost();
            // For example, host open_page calls handleAction and any other host finishes the
            // activity; a null host makes the switch throw, and the catch then finishes the
            // activity instead.
            switch (host) {
                case "open_page":
                    activity.handleAction(uri, bundle);
                    break;
                default:
                    activity.finish();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            activity.finish();
        }
        activity.dialog.dismiss();
        CommunityState.getInstance().setLoadingDialog(null);
    }
}
