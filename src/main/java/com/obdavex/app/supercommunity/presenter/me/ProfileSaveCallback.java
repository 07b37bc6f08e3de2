/*
 * First step of updateProfile: after a successful save it requests user info again with the stored
 * token and hands itself to ProfileRefreshCallback, which closes the loading dialog.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.network.CommunityApi;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ProfileSaveCallback extends Callback2<EntityWrapper> {

    final ProfilePresenter presenter;
    final String token;

    ProfileSaveCallback(ProfilePresenter presenter, String token) {
        this.presenter = presenter;
        this.token = token;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        CommunityApi.getInstance().getMyUserInfo(token, new ProfileRefreshCallback(this), "");
    }

    @Override
    public void onError(String status, String msg) {
        // On failure the chain ends here, so this branch must close the dialog itself.
        if (presenter.getView() == null) return;
        ToastUtil.showToast(msg);
        presenter.getView().dismissLoadingDialog();
    }
}
