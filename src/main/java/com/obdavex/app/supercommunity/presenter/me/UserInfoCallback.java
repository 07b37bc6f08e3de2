/*
 * Handles the user info reply from ProfilePresenter.loadUserInfo, storing it in UserSession and
 * passing it to updateMeInfo.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;

class UserInfoCallback extends Callback2<MeEntityWrapper>{

    final ProfilePresenter presenter;

    UserInfoCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MeEntityWrapper dataBean) {
            int isLogout = com.obdavex.app.supercommunity.prefs.SharedPrefs.getInstance().getInt("KEY_LOGOUT_FLAG", -1);
            // A stored KEY_LOGOUT_FLAG of 0 discards the reply, so neither the session nor the
            // view changes; when the key is absent, the default -1 lets it through.
            if (isLogout == 0) {
                return;
            }
            UserSession.getInstance().setMeEntity(dataBean);
            if (presenter.getView() == null) return;
            presenter.getView().updateMeInfo(dataBean);
    }

    @Override
    public void onError(String status, String msg) {

            if (presenter.getView() == null) return;
            presenter.getView().showLoading();
    }
}
