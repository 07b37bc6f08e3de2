/*
 * Final step of updateProfile: handles the user info request that ProfileSaveCallback starts after
 * a successful save, reaching the view through that callback's presenter.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.model.entity.me.MeEntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.UserSession;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ProfileRefreshCallback extends Callback2<MeEntityWrapper> {

    final ProfileSaveCallback owner;

    ProfileRefreshCallback(ProfileSaveCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSuccess(MeEntityWrapper meEntityWrapper) {
        // The session takes the new profile before the view check, and both paths close the
        // loading dialog that updateProfile opened.
        UserSession.getInstance().setMeEntity(meEntityWrapper);
        if (owner.presenter.getView() == null) return;
        owner.presenter.getView().dismissLoadingDialog();
        owner.presenter.getView().showMeInfo(meEntityWrapper);
    }

    @Override
    public void onError(String status, String msg) {
        if (owner.presenter.getView() == null) return;
        ToastUtil.showToast(msg);
        owner.presenter.getView().dismissLoadingDialog();
    }
}
