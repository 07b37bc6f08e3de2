/*
 * Handles adding a card favorite, the mirror of DisableStatusCallback. Success sets the favor
 * state to 1 and toasts the server message, and failure sets it to 0.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class EnableStatusCallback extends Callback2<EntityWrapper> {
    final CardSharePresenter2 presenter;

    EnableStatusCallback(CardSharePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper data) {
        if (presenter.getView() == null) {
            return;
        }
        // addFavor changes nothing before the request, so this is the first point at which the
        // view shows the card as favored.
        presenter.getView().setFavorState(1);
        ToastUtil.showToast(data.getMessage());
    }

    @Override
    public void onError(String code, String message) {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().setFavorState(0);
        ToastUtil.showToast(code);
    }
}
