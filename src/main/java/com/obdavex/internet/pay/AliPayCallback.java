/*
 * Receives the Alipay helper's pay result, logs its status and memo, and finishes the
 * PaymentActivity with a result string chosen from the status. The memo becomes the extra message
 * in every case.
 */
package com.obdavex.internet.pay;

import android.text.TextUtils;

import com.obdavex.internet.pay.log.PayLogger;
import com.obdavex.internet.pay.manager.alipay.AlipayHelper;

class AliPayCallback implements AlipayHelper.PayCallback {

    final PaymentActivity activity;

    AliPayCallback(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPayResult(AlipayHelper.PayResult payResult) {
        String status = payResult.getResultStatus();
        PayLogger.log("支付宝回调。resultStatus:" + status + ",memo:" + payResult.getMemo());
        if (TextUtils.equals(status, "9000")) {
            activity.finishWithResult(RfPay.RESULT_SUCCESS, payResult.getMemo());
        } else {
            // Only status 9000 counts as success and only 6001 as cancel; 8000 and any other
            // status, including null, end as fail.
            if (TextUtils.equals(status, "8000")) {
                activity.finishWithResult(RfPay.RESULT_FAIL, payResult.getMemo());
            } else if (TextUtils.equals(status, "6001")) {
                activity.finishWithResult(RfPay.RESULT_CANCEL, payResult.getMemo());
            } else {
                activity.finishWithResult(RfPay.RESULT_FAIL, payResult.getMemo());
            }
        }
    }
}
