/*
 * Timer task that sends the next poll with the callback's pay type and bill id, raising pollCount
 * by one, for example from 1 to 2.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.d.lib.common.component.compat.TimerTaskCompat;

class BillPayPollTask extends TimerTaskCompat {
    final BillDetailCallback callback;

    BillPayPollTask(BillDetailCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.presenter.loadBill(callback.payType, callback.billId, callback.pollCount + 1);
    }
}
