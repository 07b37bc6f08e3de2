/*
 * Wraps the device-list request so that a non-empty response is tagged with the requested
 * community and building ids and added to the presenter's cache. It is then passed to an optional
 * downstream callback, and errors are forwarded unchanged.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.mvp.module.square.model.GuardDeviceRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

class GuardDeviceSaveCallback extends Callback2<GuardDeviceRespModel> {

    final GuardDevicePresenter presenter;
    final String communityId;
    final String buildingId;
    final Callback2 callback;

    GuardDeviceSaveCallback(GuardDevicePresenter presenter, String communityId,
                            String buildingId, Callback2 callback) {
        this.presenter = presenter;
        this.communityId = communityId;
        this.buildingId = buildingId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(GuardDeviceRespModel result) {
        // When the view has detached, the response is neither cached nor forwarded.
        if (presenter.getView() == null) return;
        if (result != null && result.data != null && result.data.size() > 0) {
            // The ids come from the request, not the server, so saveDevices builds requests from
            // the values the caller asked for.
            result.communityId = communityId;
            result.loudongId = buildingId;
            presenter.cache.addDevice(result);
        }
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) return;
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
