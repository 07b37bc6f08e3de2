/*
 * Handles the reply to AutoEntranceGuardPresenter.updateSetting, closing the loading dialog it
 * opened and reporting success or failure to the view.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.d.lib.common.util.ToastUtils;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

class AutoEntranceGuardSaveCallback extends Callback2<AutoEntranceGuardRespModel> {

    final AutoEntranceGuardPresenter presenter;

    AutoEntranceGuardSaveCallback(AutoEntranceGuardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AutoEntranceGuardRespModel data) {
        AutoEntranceGuardModel model = AutoEntranceGuardModel.fix(data.data);
        // The returned model is cached before the view check, so the cache holds the saved setting
        // even if no view remains.
        AutoEntranceGuardPresenter.saveModel(model);
        if(presenter.getView() == null){
            return;
        }
        presenter.getView().dismissLoadingDialog();
        presenter.getView().updateAutoEntranceGuard(model);
    }

    @Override
    public void onError(String status, String msg) {
        if(presenter.getView() == null){
            return;
        }
        // On failure the server message is toasted and the cache is left as it was.
        ToastUtils.toast(presenter.mContext, msg);
        presenter.getView().dismissLoadingDialog();
        presenter.getView().onEntranceGuardError();
    }


}
