/*
 * Handles the reply to the auto entrance guard fetch that
 * AutoEntranceGuardPresenter.loadAutoEntranceGuard starts. The returned model is normalized with
 * AutoEntranceGuardModel.fix, cached through saveModel and posted as a refresh event. When
 * getView() is non-null, the model and its hour list are also shown.
 */
package com.obdavex.app.supercommunity.presenter.me;

import com.obdavex.app.supercommunity.mvp.event.eventbus.AutoEntranceGuardEvent;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardModel;
import com.obdavex.app.supercommunity.mvp.module.me.model.AutoEntranceGuardRespModel;
import com.obdavex.app.supercommunity.network.Callback2;

import de.greenrobot.event.EventBus;

class AutoEntranceGuardFetchCallback extends Callback2<AutoEntranceGuardRespModel> {

    final AutoEntranceGuardPresenter presenter;

    AutoEntranceGuardFetchCallback(AutoEntranceGuardPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(AutoEntranceGuardRespModel data) {
        AutoEntranceGuardModel model = AutoEntranceGuardModel.fix(data.data);
        // Caching and posting come before the view check, so getSavedModel and event subscribers
        // see the new model even when there is no view.
        AutoEntranceGuardPresenter.saveModel(model);
        EventBus.getDefault().post(new AutoEntranceGuardEvent(AutoEntranceGuardEvent.TYPE_REFRESH, model));

        if(presenter.getView() == null){
            return;
        }
        presenter.getView().showAutoEntranceGuard(model);
        presenter.getView().loadSuccess(AutoEntranceGuardModel.getHoursList(model));
    }

    @Override
    public void onError(String status, String msg) {
        if(presenter.getView() == null){
            return;
        }
    }
}
