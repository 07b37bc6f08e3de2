/*
 * Starts a bill-detail request whose callback repeats it through pollTimer while payment is
 * pending.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import android.content.Context;

import com.d.lib.common.component.compat.TimerCompat;
import com.d.lib.common.component.mvp.MvpBasePresenter;
import com.obdavex.app.supercommunity.mvp.view.square.ActionView;
import com.obdavex.app.supercommunity.network.CommunityApi;

public class BillDetailPresenter extends MvpBasePresenter<ActionView> {
    /**
     * Shared with BillDetailCallback, which reschedules it while polling and cancels it on every
     * final outcome.
     */
    final TimerCompat pollTimer = new TimerCompat();

    public BillDetailPresenter(Context context) {
        super(context);
    }

    public void loadBill(String payType, String billId, int pollCount) {
        // Only the first request of a run (pollCount 1) opens the dialog and later polls reuse it,
        // so callers start with 1.
        if (getView() != null && pollCount == 1) {
            getView().showLoadingDialog();
        }
        CommunityApi.getInstance().getBillDetail(payType, billId, new BillDetailCallback(this, pollCount, payType, billId), "");
    }
}
