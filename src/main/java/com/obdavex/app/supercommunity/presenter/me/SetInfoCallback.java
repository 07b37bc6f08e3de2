/*
 * Handles the reply to ProfilePresenter.loadSetInfo.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.model.entity.basis.MeSetInfoEntity;
import com.obdavex.app.supercommunity.network.Callback2;

class SetInfoCallback extends Callback2<MeSetInfoEntity>{

    final ProfilePresenter presenter;

    SetInfoCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(MeSetInfoEntity dataBean) {
        if (presenter.getView() == null) return;
        // Only a status of exactly 200 reaches showSetInfo; any other status leaves the view
        // unchanged, while a failed request shows the empty state.
        if (200 == dataBean.getStatus()) {
            presenter.getView().showSetInfo(dataBean);
        }

    }

    @Override
    public void onError(String status, String msg) {
        if (presenter.getView() == null) return;
        presenter.getView().showEmpty();

    }
}
