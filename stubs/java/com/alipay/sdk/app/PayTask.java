package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's pay task. No payment service is reached: every payment answers
 * unpaid (resultStatus 6001, cancelled by the user) unless a test has set another answer with
 * setResultStatus.
 */
public class PayTask {

    public static final String UNPAID = "6001";

    private static String resultStatus = UNPAID;

    public PayTask(Activity activity) {
    }

    /** For tests only: the resultStatus that the next payments answer. */
    public static void setResultStatus(String status) {
        resultStatus = status;
    }

    /**
     * orderInfo is ignored here, unlike Alipay, which pays that order.
     */
    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", resultStatus);
        result.put("memo", UNPAID.equals(resultStatus) ? "用户取消" : "");
        result.put("result", "");
        return result;
    }
}
