/*
 * Handles the network response for a protocol request. A usable model is stamped with the
 * request's IDs and stored in ProtocolKeyCache, which loadProtocol reads when offline, and then it
 * is delivered to the callback. A missing model or error response becomes a generic "Failed"
 * error. With a null callback the class only caches.
 */
package com.obdavex.app.supercommunity.ble.connect;

import com.d.lib.common.event.bus.callback.SimpleCallback;
import com.obdavex.app.supercommunity.App;
import com.obdavex.app.supercommunity.ble.BleDeviceRequest;
import com.obdavex.app.supercommunity.cache.ProtocolKeyCache;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.mvp.module.square.model.CommunityProtocolRespModel;

final class ProtocolRespCallback extends Callback2<CommunityProtocolRespModel> {
    final BleDeviceRequest request;
    final SimpleCallback callback;

    ProtocolRespCallback(BleDeviceRequest request, SimpleCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CommunityProtocolRespModel model) {
        // A null model, or a model without data, is treated as a failure.
        if (model != null && model.data != null) {
            // Stores the requested IDs on the cached model, so later lookups by the same pair can
            // match it.
            model.communityId = request.communityId;
            model.loudongId = request.loudongId;

            ProtocolKeyCache cache = new ProtocolKeyCache(App.getInstance());
            cache.addProtocol(model);

            // With a callback, a second network request is issued with a null callback. That
            // nested ProtocolRespCallback only caches its own result and stops there. This model
            // is delivered at once without waiting for it.
            if (callback != null) {
                BleConnectionManager.requestProtocol(request, null);
                BleConnectionManager.deliverResponse(request, model, callback);
            }
        } else if (callback != null) {
            callback.onError(new Exception("Failed"));
        }
    }

    @Override
    public void onError(String code, String message) {
        if (callback != null) {
            callback.onError(new Exception("Failed"));
        }
    }
}
