/*
 * Runs on PayManager's handler thread and turns the raw payment map into a PayResult for the
 * callback stored on the originating AlipayTask; a null callback drops the result.
 */
package com.obdavex.internet.pay.manager.alipay;

import java.util.Map;

class PayCallbackTask implements Runnable {
    final AlipayTask task;
    final Map result;

    PayCallbackTask(AlipayTask task, Map result) {
        this.task= task;
        this.result= result;
    }

    @Override
    public void run() {
        AlipayHelper.PayCallback callback= task.callback;
        if (callback != null) {
            callback.onPayResult( new AlipayHelper.PayResult(result));
        }


    }
}
