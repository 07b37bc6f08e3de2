/*
 * Completes HousekeeperPresenter.loadHousekeeperInfo by merging the fetched details into the model
 * the caller passed in, and then showing that same model.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperInfoRespModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.HousekeeperModel;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class HousekeeperInfoCallback extends Callback2<HousekeeperInfoRespModel> {
    final HousekeeperPresenter presenter;
    /**
     * The caller's model instance, updated in place rather than replaced.
     */
    final HousekeeperModel model;

    HousekeeperInfoCallback(HousekeeperPresenter housekeeperPresenter, HousekeeperModel housekeeperModel) {
        this.presenter = housekeeperPresenter;
        this.model = housekeeperModel;
    }

    @Override
    public void onSuccess(HousekeeperInfoRespModel housekeeperInfoRespModel) {
        // Dropped without touching the model once the view has detached.
        if (this.presenter.getView() == null) {
            return;
        }
        // Only the evaluation user count and the service area list are copied; other model fields
        // keep the caller's values. The model is notified of the change before the view is handed
        // the model.
        this.model.evaluateUserNum = housekeeperInfoRespModel.data.evaluateUserNum;
        this.model.serviceAreaList = housekeeperInfoRespModel.data.serviceAreaList;
        this.model.notifyDataSetChanged();
        this.presenter.getView().showHousekeeper(this.model);
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // msg is the message to show; code is not used here.
        ToastUtil.showToast(msg);
        // On failure the model is left unchanged and the view shows its empty state.
        this.presenter.getView().showEmpty();
    }
}
