/*
 * When run, finishes the held PaymentActivity with the abnormal result; PaymentActivity posts this
 * task from onResume.
 */
package com.obdavex.internet.pay;

class AbnormalReturnTask implements Runnable {

    final PaymentActivity activity;

    AbnormalReturnTask(PaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finishWithResult(RfPay.RESULT_ABNORMAL, "非正常返回");
    }

}
