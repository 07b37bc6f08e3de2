/*
 * Final step of the network load: a non-empty device list goes to the presenter's saveDevices, and
 * anything else surfaces as a view error.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

class GuardDeviceLoadCallback extends Callback2<GuardDeviceRespModel> {

    final GuardDevicePresenter presenter;

    GuardDeviceLoadCallback(GuardDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(GuardDeviceRespModel result) {
        if (presenter.getView() == null) return;
        if (result != null && result.data != null && result.data.size() > 0) {
            presenter.saveDevices(result);
        } else {
            // A null response or an empty list goes through onError, so the view gets showError
            // instead of a save.
            onError("", "");
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) return;
        presenter.getView().showError(msg);
    }
}
