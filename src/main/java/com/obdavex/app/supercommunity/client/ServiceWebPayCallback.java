/*
 * Handles the pay-order request made for a web page. Success hands the order data, serialized to
 * JSON, to RfPay with request code 2777; an error reports a failure to the page's callback.
 */
package com.obdavex.app.supercommunity.client;

import android.text.TextUtils;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.RFPayEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.JsonUtils;
import com.obdavex.internet.pay.RfPay;

/**
 * {@link ServiceWebActivity}的内部类
 */
class ServiceWebPayCallback extends Callback2<RFPayEntityWrapper> {
    final ServiceWebActivity activity;
    final String callbackId;

    ServiceWebPayCallback(ServiceWebActivity activity, String callbackId) {
        this.activity = activity;
        this.callbackId = callbackId;
    }

    @Override
    public void onSuccess(RFPayEntityWrapper payEntityWrapper) {
        RfPay.startPay(activity, 2777, JsonUtils.toJson(payEntityWrapper.getData()));
    }

    @Override
    public void onError(String status, String message) {
        // A null or empty server message is replaced by the get_data_abnormal string, so the page
        // always receives some failure text.
        if (TextUtils.isEmpty(message)) {
            activity.sendFailure(callbackId, activity.getString(R.string.get_data_abnormal));
        } else {
            activity.sendFailure(callbackId, message);
        }
    }
}
