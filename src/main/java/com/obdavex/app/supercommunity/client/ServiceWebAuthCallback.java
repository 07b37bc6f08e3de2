/*
 * Network callback for an authorization request from ServiceWebActivity: a null result becomes an
 * immediate sendFailure, and every other outcome goes to sendToUiThread with the same callback
 * key.
 */
package com.obdavex.app.supercommunity.client;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.UserAuthorizedEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class ServiceWebAuthCallback extends Callback2<UserAuthorizedEntityWrapper> {
    final ServiceWebActivity activity;
    final String callbackKey;
    ServiceWebAuthCallback(ServiceWebActivity activity, String callbackKey) {
        this.activity = activity;
        this.callbackKey = callbackKey;
    }

    @Override
    public void onSuccess(UserAuthorizedEntityWrapper dataWrapper) {
        if (null == dataWrapper) {
            activity.sendFailure(callbackKey, activity.getString(R.string.get_data_abnormal));
        }else{
            // Only code 1001 forwards the wrapper; any other code sends the failure string
            // instead.
            if (dataWrapper.getData().getCode() != 1001) {
                activity.sendToUiThread(activity.getString(R.string.authotize_fail), callbackKey);
            } else {
                activity.sendToUiThread(dataWrapper, callbackKey);
            }
        }
    }

    @Override
    public void onError(String code, String msg) {
        // The error code is dropped; only the message is forwarded.
        activity.sendToUiThread(msg, callbackKey);
    }
}
