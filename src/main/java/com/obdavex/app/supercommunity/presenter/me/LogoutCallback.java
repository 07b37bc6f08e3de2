/*
 * Handles the reply to ProfilePresenter.logout and calls UserSession.logout whatever the server
 * answers.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;

import de.greenrobot.event.EventBus;

class LogoutCallback extends Callback2<EntityWrapper> {

    final ProfilePresenter presenter;

    LogoutCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper dataBean) {
        // These steps run before the view check, so the session, cached URLs, community info and
        // the two EventBus notices are handled even when no view remains.
        UserSession.getInstance().logout();
        MainActivity.clearUrls();
        CommunityInfoLoader.refreshCommunity();
        EventBus.getDefault().post(new PiMainActivity.FinishEvent(true));
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_EXIT"));

        if (presenter.getView() == null) return;
        presenter.getView().dismissLoading();
    }

    @Override
    public void onError(String status, String msg) {

        // A failed request still logs out locally but skips the URL clearing, community refresh
        // and events of the success path.
        UserSession.getInstance().logout();
        if (presenter.getView() == null) return;
        presenter.getView().dismissLoading();
    }
}
