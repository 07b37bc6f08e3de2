/*
 * Handles the reply to ProfilePresenter.loadFaceStatus: success passes the result to
 * showFaceStatus, and failure shows the view's error state without using the message.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.model.entity.me.FaceStatueWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class FaceStatusCallback extends Callback2<FaceStatueWrapper>{

    final ProfilePresenter presenter;

    FaceStatusCallback(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(FaceStatueWrapper dataBean) {
            // Both paths do nothing when getView() returns null.
            if (presenter.getView() == null) return;
            presenter.getView().showFaceStatus(dataBean);
    }

    @Override
    public void onError(String status, String msg) {
            if (presenter.getView() == null) return;
            presenter.getView().showError();
    }
}
