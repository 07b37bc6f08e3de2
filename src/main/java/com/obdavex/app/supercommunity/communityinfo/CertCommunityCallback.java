/*
 * Decides whether the signed-in user holds a certification for one target community. Each
 * successful list response becomes a CertResult for the wrapped callback, and errors are forwarded
 * unchanged. The list is scanned in order and the scan stops at the first entry whose community id
 * equals the target.
 */
package com.obdavex.app.supercommunity.communityinfo;

import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertModel;
import com.obdavex.app.supercommunity.mvp.module.square.model.UserCertRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.ArrayList;

final class CertCommunityCallback extends Callback2<UserCertRespModel> {
    final long communityId;
    final Callback2 callback;

    CertCommunityCallback(long communityId, Callback2 callback) {
        this.communityId = communityId;
        this.callback = callback;
    }

    @Override
    public void onSuccess(UserCertRespModel data) {
        // A null response, a null list or an empty list is reported as success with
        // certified=false and a new empty list, so receivers never get a null list from this path.
        if (data == null || data.data == null || data.data.size() <= 0) {
            if (callback != null) {
                callback.onSuccess(new CommunityInfoLoader.CertResult(false, new ArrayList<UserCertModel>()));
            }
            return;
        }

        // A match reports the whole list, not just the matching entry; for example, target 7
        // against ids [3, 7] gives certified=true with both entries.
        for (UserCertModel cert : data.data) {
            if (cert.communityId == communityId) {
                if (callback != null) {
                    callback.onSuccess(new CommunityInfoLoader.CertResult(true, data.data));
                }
                return;
            }
        }

        // No entry matched: still a success, carrying the full list with certified=false.
        if (callback != null) {
            callback.onSuccess(new CommunityInfoLoader.CertResult(false, data.data));
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (callback != null) {
            callback.onError(code, msg);
        }
    }
}
