/*
 * Acts on an authorization response on the UI thread, choosing by response code. It reports
 * failure to the page, forwards the authorization, requests the page with a grant token, or shows
 * the server message.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceAuthorizedRunnable implements Runnable {

    final ServiceAuthorizedCallback parent;
    final UserAuthorizedEntityWrapper wrapper;

    ServiceAuthorizedRunnable(ServiceAuthorizedCallback parent, UserAuthorizedEntityWrapper wrapper) {
        this.parent = parent;
        this.wrapper = wrapper;
    }

    @Override
    public void run() {
        // With no web view there is nothing to report back to, so the response is dropped.
        if (parent.activity.webView == null) return;

        if (wrapper.getData() == null) {
            parent.activity.sendFailure(parent.url, parent.activity.getString(R.string.get_data_abnormal));
            return;
        }

        // Only codes 1001 and 2025 have branches; any other code just shows the response message
        // as a toast.
        switch (wrapper.getData().getCode()) {
            case 1001:
                parent.activity.sendAuthorized(wrapper, parent.url);
                break;
            case 2025:
                parent.activity.requestOpenPage(wrapper.getData().getGrant_token(), parent.url);
                break;
            default:
                ToastUtil.showToast(wrapper.getData().getMsg());
                break;
        }
    }
}
