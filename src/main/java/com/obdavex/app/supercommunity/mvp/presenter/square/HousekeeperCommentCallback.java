/*
 * Delivers one page of housekeeper comments from HousekeeperPresenter.loadComments to the view, or
 * a toast and the error state on failure.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperCommentRespModel;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class HousekeeperCommentCallback extends Callback2<HousekeeperCommentRespModel> {
    final HousekeeperPresenter presenter;

    HousekeeperCommentCallback(HousekeeperPresenter housekeeperPresenter) {
        this.presenter = housekeeperPresenter;
    }

    @Override
    public void onSuccess(HousekeeperCommentRespModel housekeeperCommentRespModel) {
        // Late responses are ignored once the view has detached.
        if (this.presenter.getView() == null) {
            return;
        }
        // Reads data.list without null checks, so on success it relies on the response and its
        // data being present.
        this.presenter.getView().loadSuccess(housekeeperCommentRespModel.data.list);
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // The server message is shown as a toast before the view switches to its error state.
        ToastUtil.showToast(msg);
        this.presenter.getView().loadError();
    }
}
