/*
 * Handles the result of the logout request sent after a phone change. Both outcomes end the
 * session, open login with the source "changePhone", post EventChangePhone(true) and finish the
 * host activity. Only success also clears MainActivity's URLs, refreshes community info, and posts
 * the PiMainActivity finish event and the user-exit event.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.MainActivity;
import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.communityinfo.CommunityInfoLoader;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.model.entity.basis.EventChangePhone;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.LoginHelper;

import de.greenrobot.event.EventBus;

class ChangePhoneExitCallback extends Callback2<EntityWrapper> {

    final ChangePhoneFragment fragment;

    ChangePhoneExitCallback(ChangePhoneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        UserSession.getInstance().logout();
        MainActivity.clearUrls();
        CommunityInfoLoader.refreshCommunity();
        EventBus.getDefault().post(new PiMainActivity.FinishEvent(true));
        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_USER_EXIT"));
        //跳转登录
        LoginHelper.requireLoginWithSource(fragment.requireHostActivity(), "changePhone");
        EventBus.getDefault().post(new EventChangePhone(true));
        fragment.requireHostActivity().finish();
    }

    @Override
    public void onError(String errCode, String errMsg) {
        // On error the local session still ends, so the device is logged out whatever the server
        // replied.
        UserSession.getInstance().logout();
        LoginHelper.requireLoginWithSource(fragment.requireHostActivity(), "changePhone");
        EventBus.getDefault().post(new EventChangePhone(true));
        fragment.requireHostActivity().finish();
    }
}
