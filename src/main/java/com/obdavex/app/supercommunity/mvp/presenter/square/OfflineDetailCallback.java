/*
 * Delivers the header details of one offline activity, loaded by
 * OfflinePresenter.loadActivityDetail, to the view.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityDetailRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.OfflineActivityHeadItem;
import com.obdavex.app.supercommunity.network.Callback2;

class OfflineDetailCallback extends Callback2<OfflineActivityDetailRespModel> {
    final OfflinePresenter presenter;

    OfflineDetailCallback(OfflinePresenter offlinePresenter) {
        this.presenter = offlinePresenter;
    }

    @Override
    public void onSuccess(OfflineActivityDetailRespModel offlineActivityDetailRespModel) {
        // Late responses are ignored once the view has detached.
        if (this.presenter.getView() == null) {
            return;
        }
        // A missing response or missing data is replaced by a new, blank OfflineActivityHeadItem,
        // so the view always gets a header object.
        if (offlineActivityDetailRespModel == null || offlineActivityDetailRespModel.data == null) {
            this.presenter.getView().showHeadItem(new OfflineActivityHeadItem());
        } else {
            this.presenter.getView().showHeadItem(offlineActivityDetailRespModel.data);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // An error switches the view to its empty state without reading code or msg.
        this.presenter.getView().showEmpty();
    }
}
