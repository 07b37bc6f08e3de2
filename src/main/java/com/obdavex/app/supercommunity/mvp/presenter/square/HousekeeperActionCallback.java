/*
 * Ends the loading state that HousekeeperPresenter.submitComment starts with its loading dialog,
 * on both success and failure.
 */
package com.obdavex.app.supercommunity.mvp.presenter.square;

import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class HousekeeperActionCallback extends Callback2<EntityWrapper> {
    final HousekeeperPresenter presenter;

    HousekeeperActionCallback(HousekeeperPresenter housekeeperPresenter) {
        this.presenter = housekeeperPresenter;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        // Nothing is touched once the view has detached.
        if (this.presenter.getView() == null) {
            return;
        }
        // Success closes the dialog and hides the general loading indicator; the response body is
        // not read.
        this.presenter.getView().dismissLoadingDialog();
        this.presenter.getView().hideLoading();
    }

    @Override
    public void onError(String code, String msg) {
        if (this.presenter.getView() == null) {
            return;
        }
        this.presenter.getView().dismissLoadingDialog();
        // The toast uses the presenter's context field and the server message, and then the
        // load-more indicator is hidden.
        ToastUtils.toast(this.presenter.mContext, msg);
        this.presenter.getView().hideLoadingMore();
    }
}
