/*
 * Result of unlike. The view already shows not-liked, so success changes no state, and failure
 * restores the liked state, 1.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class OneStateCallback extends Callback2<EntityWrapper> {
    final CardSharePresenter2 presenter;

    OneStateCallback(CardSharePresenter2 presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper data) {
        if (presenter.getView() == null) {
            return;
        }
        ToastUtil.showToast("");
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) {
            return;
        }
        // Undoes the optimistic setLikeState(0) made in unlike.
        presenter.getView().setLikeState(1);
    }
}
