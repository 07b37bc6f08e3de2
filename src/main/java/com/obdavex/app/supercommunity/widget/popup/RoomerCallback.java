/*
 * Handles the certified-owner check made by publishRental. A flag of 1 opens house renting through
 * the popup, while a null data block or any other flag shows the owner-only message. Errors show
 * the server message, and replies are dropped once the popup is detached.
 */
package com.obdavex.app.supercommunity.widget.popup;

import com.obdavex.app.supercommunity.model.entity.circle.IsRoomerEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class RoomerCallback extends Callback2<IsRoomerEntityWrapper> {
    final PublishPopup.PublishPresenter presenter;

    RoomerCallback(PublishPopup.PublishPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(IsRoomerEntityWrapper result) {
        if(presenter.getView() == null){
            return;
        }

        if (result.getData() != null && 1 == result.getData().getIsMemberCertOwner()) {
            presenter.getView().openHouseRenting();
        } else {
            ToastUtil.showToast("只有业主才能发布闲置房源哦");
        }
    }

    @Override
    public void onError(String code, String msg) {
        if(presenter.getView() == null){
            return;
        }

        ToastUtil.showToast(msg);
    }
}
