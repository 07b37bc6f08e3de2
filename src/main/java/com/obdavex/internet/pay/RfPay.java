/*
 * Public entry point for the payment flow: init must run first with a non-null context, and after
 * that startPay launches PaymentActivity for result. The RESULT_ strings come back in the result
 * intent's error_msg extra, and the CHANNEL_ strings are the pay_channel values that
 * PaymentActivity accepts.
 */
package com.obdavex.internet.pay;

import android.app.Activity;
import android.content.Context;

import com.obdavex.internet.pay.log.PayLogger;
import com.obdavex.internet.pay.manager.PayManager;

public class RfPay {

    public static final int REQUEST_CODE = 2777;

    public static final String RESULT_SUCCESS = "success";
    public static final String RESULT_FAIL = "fail";
    public static final String  RESULT_CANCEL = "cancel";
    public static final String  RESULT_INVALID = "invalid";
    public static final String  RESULT_ABNORMAL = "abnormal";

    public static final String CHANNEL_WEIXIN = "WeiXin";
    public static final String CHANNEL_ALIPAY = "AliPay";

    /**
     * Set only by init; startPay checks it and throws while it is false.
     */
    private static boolean initialized;

    public static void setLogEnabled(boolean enabled){
        PayManager.getInstance().setDebug(enabled);
    }

    public static void init(Context context) {
        if (context == null) {
            String msg = "初始化的context不能为空";
            PayLogger.log(msg);
            throw new RuntimeException(msg);
        }
        PayManager.getInstance().init(context.getApplicationContext());
        initialized = true;
    }

    private static void checkInitialized() {
        if (!initialized) {
            String msg = "RfPay没有init,请在使用前调用RfPay.init方法";
            PayLogger.log(msg);
            throw new RuntimeException(msg);
        }
    }

    /**
     * 开始一个支付
     */
    public static void startPay(Activity activity, int requestCode, String data) {
        checkInitialized();
        // Launch failures are printed and swallowed, so the caller then gets no result callback.
        try {
            PayLogger.log("启动支付页面");
            PaymentActivity.startPayment(activity, requestCode, data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
