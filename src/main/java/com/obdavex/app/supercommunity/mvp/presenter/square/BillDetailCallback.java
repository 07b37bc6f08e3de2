/*
 * Handles each bill-detail response while payment is polled. A waiting status seen before the
 * third request schedules BillPayPollTask, which calls loadBill again with pollCount raised by
 * one. Any other outcome stops the timer, closes the dialog and reports to the view.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.BillDetailRespModel;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class BillDetailCallback extends Callback2<BillDetailRespModel> {
    final int pollCount;
    final BillDetailPresenter presenter;
    final String payType;
    final String billId;

    BillDetailCallback(BillDetailPresenter presenter, int pollCount, String payType, String billId) {
        this.presenter = presenter;
        this.pollCount = pollCount;
        this.payType = payType;
        this.billId = billId;
    }

    @Override
    public void onSuccess(BillDetailRespModel data) {
        if (presenter.getView() == null) {
            return;
        }
        // A response without data is treated as a network failure and sent through onError with a
        // fixed message.
        if (data.data == null) {
            onError("", "当前网络异常，请检查后重试。");
            return;
        }
        // Status 1: ask again in 5 seconds, for at most three requests in total
        if (data.data.payStatus == BillDetailRespModel.PAY_STATUS_WAITING && pollCount < 3) {
            // Cancelling before scheduling keeps at most one poll pending on the shared timer.
            // Trace: waiting answers to requests 1 and 2 reschedule; a waiting answer to request 3
            // goes to showResult with the waiting status.
            presenter.pollTimer.cancel();
            presenter.pollTimer.schedule(new BillPayPollTask(this), 5000L);
        } else {
            presenter.pollTimer.cancel();
            presenter.getView().dismissLoadingDialog();
            if (data.data.payStatus == BillDetailRespModel.PAY_STATUS_SUCCESS) {
                presenter.getView().onDone();
            } else {
                presenter.getView().showResult(data.data.payStatus, "");
            }
        }
    }

    @Override
    public void onError(String code, String message) {
        if (presenter.getView() == null) {
            return;
        }
        ToastUtil.showToast(message);
        presenter.pollTimer.cancel();
        presenter.getView().dismissLoadingDialog();
        presenter.getView().showResult(0, message);
    }
}
