/*
 * Passes one page of the join list loaded by OfflinePresenter.loadJoinedActivities to the view.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityJoinRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;

class OfflineJoinCallback extends Callback2<OfflineActivityJoinRespModel> {
    final OfflinePresenter presenter;

    OfflineJoinCallback(OfflinePresenter offlinePresenter) {
        this.presenter = offlinePresenter;
    }

    @Override
    public void onSuccess(OfflineActivityJoinRespModel offlineActivityJoinRespModel) {
        // Late responses are ignored once the view has detached.
        if (this.presenter.getView() == null) {
            return;
        }
        // A null response, data or list maps to an empty list, which keeps the view's input
        // non-null.
        if (offlineActivityJoinRespModel == null || offlineActivityJoinRespModel.data == null || offlineActivityJoinRespModel.data.list == null) {
            this.presenter.getView().showJoinList(new ArrayList());
        } else {
            this.presenter.getView().showJoinList(offlineActivityJoinRespModel.data.list);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // Failure only hides the loading indicator and shows no message.
        this.presenter.getView().hideLoading();
    }
}
