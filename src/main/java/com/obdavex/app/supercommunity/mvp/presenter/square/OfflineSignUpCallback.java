/*
 * Reports the sign-up result from OfflinePresenter.submitSignUp to the view.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class OfflineSignUpCallback extends Callback2<EntityWrapper> {
    final OfflinePresenter presenter;

    OfflineSignUpCallback(OfflinePresenter offlinePresenter) {
        this.presenter = offlinePresenter;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        if (this.presenter.getView() == null) {
            return;
        }
        // Only a non-null wrapper with status 200 counts as success and hides the empty state. A
        // null wrapper or any other status, e.g. 500, shows the refreshing state, the same as a
        // transport error does.
        if (entityWrapper == null || entityWrapper.getStatus() != 200) {
            this.presenter.getView().showRefreshing();
        } else {
            this.presenter.getView().hideEmpty();
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        // An error takes the same view path as a non-200 status.
        this.presenter.getView().showRefreshing();
    }
}
