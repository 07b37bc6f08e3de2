/*
 * Passes one page of offline activities from OfflinePresenter.loadActivities to the view.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityListRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;

class OfflineListCallback extends Callback2<OfflineActivityListRespModel> {
    final OfflinePresenter presenter;

    OfflineListCallback(OfflinePresenter offlinePresenter) {
        this.presenter = offlinePresenter;
    }

    @Override
    public void onSuccess(OfflineActivityListRespModel offlineActivityListRespModel) {
        // Late responses are ignored once the view has detached.
        if (this.presenter.getView() == null) {
            return;
        }
        // A null response, data or list maps to an empty list, so the view always gets a list.
        if (offlineActivityListRespModel == null || offlineActivityListRespModel.data == null || offlineActivityListRespModel.data.list == null) {
            this.presenter.getView().showActivityList(new ArrayList());
        } else {
            this.presenter.getView().showActivityList(offlineActivityListRespModel.data.list);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // Failure ends the refresh with onRefreshDone and shows no message.
        this.presenter.getView().onRefreshDone();
    }
}
