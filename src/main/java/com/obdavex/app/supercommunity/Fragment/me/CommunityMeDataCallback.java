/*
 * Keeps the profile screen's user info in step with the shared user session. On success, the
 * fetched profile is stored in the session and the fragment redraws from it. On error, the
 * fragment redraws only if an earlier profile is cached, so a first failed fetch leaves the views
 * unchanged.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;

class CommunityMeDataCallback extends Callback2<MeEntityWrapper> {
    final CommunityMeFragment fragment;

    CommunityMeDataCallback(CommunityMeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(MeEntityWrapper result) {
        UserSession.getInstance().setMeEntity(result);
        fragment.refreshUserInfo();
    }

    @Override
    public void onError(String errCode, String msg) {
        if (UserSession.getInstance().getMeEntity() != null) {
            fragment.refreshUserInfo();
        }
    }
}
