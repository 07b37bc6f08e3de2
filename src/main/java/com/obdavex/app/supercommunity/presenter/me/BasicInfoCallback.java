/*
 * Handles the reply to ProfilePresenter.updateBasicInfo. Success reloads the profile through
 * loadUserInfo, whose callback normally updates the session and view; failure toasts the message
 * without checking for a view.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class BasicInfoCallback extends Callback2<EntityWrapper> {

    final ProfilePresenter presenter;

    BasicInfoCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper dataBean) {
        presenter.loadUserInfo();
    }

    @Override
    public void onError(String status, String msg) {
        ToastUtil.showToast(msg);
    }
}
