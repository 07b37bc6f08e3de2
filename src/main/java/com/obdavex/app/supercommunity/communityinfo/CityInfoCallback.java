/*
 * Handles the default-community half of CommunityInfoLoader.loadCityInfo. It shares the pending
 * counter with CertInfoCallback, so whichever of the two finishes second delivers the combined
 * result. The first error sets pending to -1 through abort, which silences the other request.
 */
package com.obdavex.app.supercommunity.communityinfo;

import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CityInfoCallback extends Callback2<CityEntityWrapper> {
    final CommunityInfoLoader loader;
    final Callback2 callback;

    CityInfoCallback(CommunityInfoLoader loader, Callback2 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(CityEntityWrapper data) {
        if (loader.pending < 0) {
            return;
        }
        loader.cityInfo = data;
        loader.pending++;
        if (loader.pending > 1) {
            loader.deliverResult(callback);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (loader.pending < 0) {
            return;
        }
        loader.abort(code, msg, callback);
    }
}
