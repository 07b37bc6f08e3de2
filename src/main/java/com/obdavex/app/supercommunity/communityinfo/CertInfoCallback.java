/*
 * Handles the certification-list half of CommunityInfoLoader.loadCityInfo. It stores the response
 * on the loader and increments the shared pending counter, and only the completion that lifts
 * pending above 1 calls deliverResult. A negative pending means a failure has already aborted the
 * load, so responses that arrive late are dropped.
 */
package com.obdavex.app.supercommunity.communityinfo;

import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

class CertInfoCallback extends Callback2<UserCertRespModel> {
    final CommunityInfoLoader loader;
    final Callback2 callback;

    CertInfoCallback(CommunityInfoLoader loader, Callback2 callback) {
        this.loader = loader;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserCertRespModel data) {
        if (loader.pending < 0) {
            return;
        }
        loader.certInfo = data;
        // Counts a success even when the list is empty; deliverResult then falls back to the
        // default-community response.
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
