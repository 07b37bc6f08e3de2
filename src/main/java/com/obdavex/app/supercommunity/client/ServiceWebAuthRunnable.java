/*
 * Turns an authorization result into a reply for the page: a UserAuthorizedEntityWrapper whose
 * code is 1001 goes to sendAuthorized, and any other result sends the abnormal-data failure and
 * shows a toast.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceWebAuthRunnable implements Runnable {
    final ServiceWebActivity activity;
    final Object result;
    final String callbackKey;

    ServiceWebAuthRunnable(ServiceWebActivity activity, Object result, String callbackKey) {
        this.activity = activity;
        this.result = result;
        this.callbackKey = callbackKey;
    }

    @Override
    public void run() {
        // Once the web view is gone, neither a reply nor a toast is produced.
        if(activity.webView==null){
            return;
        }
        // code stays 0 for a String or any other type, so those always take the failure branch.
        // msg is set only for a String, so a wrapper with another code toasts no text.
        int code = 0;
        String msg = "";
        UserAuthorizedEntityWrapper userAuthorizedEntityWrapper = null;
        if (result instanceof UserAuthorizedEntityWrapper) {
            userAuthorizedEntityWrapper = (UserAuthorizedEntityWrapper) result;
            code = userAuthorizedEntityWrapper.getData().getCode();
        }else if(result instanceof String){
            msg = (String) result;
        }
        if (code == 1001) {
            activity.sendAuthorized(userAuthorizedEntityWrapper, callbackKey);
        } else {
            activity.sendFailure(callbackKey, activity.getString(R.string.get_data_abnormal));
            ToastUtil.showToast(msg);
        }
    }
}
