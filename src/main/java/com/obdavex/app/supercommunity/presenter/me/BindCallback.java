package com.obdavex.app.supercommunity.presenter.me;

import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * Handles the reply to DeviceBindPresenter.cancelAccount. Each branch returns early when the view is
 * detached, so a late reply after the screen closes touches no UI.
 */
class BindCallback extends Callback2<EntityWrapper> {

    final DeviceBindPresenter presenter;

    BindCallback(DeviceBindPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(EntityWrapper data) {
            if (presenter.getView() == null) return;
            presenter.getView().dismissLoadingDialog();
            presenter.getView().onSaveSuccess();
    }

    @Override
    public void onError(String status, String msg) {
            if (presenter.getView() == null) return;
            // The server message is shown before the dialog closes, so the user sees why the save
            // failed.
            ToastUtils.toast(presenter.mContext, msg);
            presenter.getView().dismissLoadingDialog();
            presenter.getView().onSaveFailed();
    }
}
