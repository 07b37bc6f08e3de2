/*
 * Starts an Alipay SDK payment on PayManager's executor and delivers the outcome to a PayCallback,
 * wrapped in a PayResult, once AlipayTask posts it back through PayManager's handler.
 * PayManager.init must have run first.
 */
package com.obdavex.internet.pay.manager.alipay;

import android.app.Activity;

import com.obdavex.internet.pay.manager.PayManager;

import java.util.Map;

public class AlipayHelper {

    public static void pay(Activity activity, String orderInfo, PayCallback callback) {
        PayManager.getInstance().getExecutor().execute( new AlipayTask(activity, orderInfo, callback));

    }

    public interface PayCallback {
        void onPayResult(PayResult payResult);
    }

    public static class PayResult {

        private String resultStatus;
        private String result;
        private String memo;

        public PayResult(Map<String, String> rawResult) {
            // A null map, or one with fewer than three entries, leaves status, result and memo all
            // null rather than reading partial data.
            if (rawResult == null || rawResult.size()<3) {
                return;
            }
            resultStatus = rawResult.get("resultStatus");
            result = rawResult.get("result");
            memo = rawResult.get("memo");
        }

        public String getResultStatus() {
            return resultStatus;
        }

        public String getMemo() {
            return memo;
        }

        @Override
        public String toString() {
            return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
        }
    }
}
