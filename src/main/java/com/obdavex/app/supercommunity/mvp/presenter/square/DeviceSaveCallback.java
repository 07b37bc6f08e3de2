/*
 * Reports the outcome of saving BLE device requests back to the guard-device view, calling onSaved
 * on success and showError on failure, and does nothing once the view has detached.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.obdavex.app.supercommunity.ble.BleDeviceRequest;

class DeviceSaveCallback implements SimpleCallback<BleDeviceRequest> {

    final GuardDevicePresenter presenter;

    DeviceSaveCallback(GuardDevicePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(BleDeviceRequest result) {
        if (presenter.getView() == null) return;
        presenter.getView().onSaved();
    }

    @Override
    public void onError(Throwable t) {
        if (presenter.getView() == null) return;
        // The throwable itself is not passed on to the view.
        presenter.getView().showError("");
    }
}
