/*
 * Handles removal of a card favorite. Success sets the view's favor state to 0 and toasts the
 * server message, and failure sets the state to 1.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class DisableStatusCallback extends Callback2<EntityWrapper> {
    final CardSharePresenter2 presenter;

    DisableStatusCallback(CardSharePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper entity) {
        if (presenter.getView() == null) {
            return;
        }
        // The state changes only after the server confirms; deleteFavor does not set it
        // beforehand.
        presenter.getView().setFavorState(0);
        ToastUtil.showToast(entity.getMessage());
    }

    @Override
    public void onError(String code, String message) {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().setFavorState(1);
        ToastUtil.showToast(code);
    }
}
