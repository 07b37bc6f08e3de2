/*
 * Ends an appraisal submission. On either outcome it closes the loading dialog opened by
 * submitImage and then shows success or the server message, and it does nothing if the view has
 * detached.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class AppraiseSubmitCallback extends Callback2<EntityWrapper> {
    final AppraisePresenter presenter;

    AppraiseSubmitCallback(AppraisePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper data) {
        if (presenter.getView() == null) {
            return;
        }
        // The dialog is dismissed before the result is shown so that it does not stay over the
        // success or error display.
        presenter.getView().dismissLoadingDialog();
        presenter.getView().showSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        if (presenter.getView() == null) {
            return;
        }
        presenter.getView().dismissLoadingDialog();
        presenter.getView().showError(msg);
    }
}
