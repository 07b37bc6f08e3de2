package com.obdavex.app.supercommunity.payment;

import android.app.Activity;
import android.content.Intent;

import com.d.lib.common.event.bus.callback.CancelCallback;

/**
 * Stand-in for the unified (UnionPay "unify") pay channel the service pages pay through: no pay
 * SDK is present here, so a started payment answers unpaid. The result a pay screen hands back
 * under request code 2001 ("pay_result": success / cancel / fail) goes to the registered callback.
 */
public class UnifyPay {
    /**
     * Results under any other request code are ignored by handleResult.
     */
    public static final int REQUEST_CODE = 2001;

    private static final UnifyPay INSTANCE = new UnifyPay();

    /**
     * Both setters share this one slot; registering again replaces the earlier callback.
     */
    private CancelCallback<String> payCallback;

    public static UnifyPay getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public void setPayCallback(CancelCallback payCallback) {
        this.payCallback = payCallback;
    }

    public void setCancelCallback(CancelCallback callback) {
        setPayCallback(callback);
    }

    /** Starts a payment of the page's pay string; with no pay channel it is reported unpaid. */
    public void pay(Activity activity, String payData) {
        if (payCallback != null) {
            // Reported through onError; with no callback registered the call does nothing.
            payCallback.onError(new IllegalStateException("no pay channel for " + payData));
        }
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
        // This can be called from every onActivityResult: other request codes, or a missing
        // callback, return at once.
        if (requestCode != REQUEST_CODE || payCallback == null) {
            return;
        }
        String result = data == null ? null : data.getStringExtra("pay_result");
        if ("success".equals(result)) {
            payCallback.onSuccess(result);
        } else if ("cancel".equals(result) || result == null) {
            payCallback.onCancel();
        } else {
            payCallback.onError(new IllegalStateException(result));
        }
    }
}
