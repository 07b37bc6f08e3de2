/*
 * Runs one blocking payV2 call on an executor thread, then posts the raw result map to
 * PayManager's handler so that PayCallbackTask invokes the caller's callback on that handler's
 * thread.
 */
package com.obdavex.internet.pay.manager.alipay;

import android.app.Activity;
import android.util.Log;

import com.alipay.sdk.app.PayTask;
import com.obdavex.internet.pay.manager.PayManager;

import java.util.Map;

final class AlipayTask implements Runnable {

    final Activity activity;
    final String orderInfo;
    final AlipayHelper.PayCallback callback;

    AlipayTask(Activity activity, String orderInfo, AlipayHelper.PayCallback callback) {
        this.activity= activity;
        this.orderInfo= orderInfo;
        this.callback= callback;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(activity);
        Map result = alipay.payV2(orderInfo, false);

        Log.e("iiiii",result.toString());

        // Posting instead of calling directly moves the callback off the executor thread.
        PayManager.getInstance().getHandler().post( new PayCallbackTask(this, result));
    }
}
