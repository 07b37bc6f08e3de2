/*
 * Receives the all-services response and replaces the fragment's dataList with the single returned
 * data object. It then builds the service items into allServiceLayout. Loading is hidden on every
 * outcome, and on error the message is also shown as a toast.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceOtherEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class AllServiceDataCallback extends Callback2<CommunityServiceOtherEntityWrapper> {
    final CommunityAllServiceShowFragment fragment;

    AllServiceDataCallback(CommunityAllServiceShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityServiceOtherEntityWrapper model) {

        if (model.getData() == null) {

            fragment.hideLoading();
            return;
        }
        if (model.getData() != null) {
            // Clearing first leaves dataList holding exactly one entry after each success,
            // whatever it held before.
            fragment.dataList.clear();
            fragment.dataList.add(model.getData());
            fragment.addServiceItems(fragment.dataList, fragment.allServiceLayout);
        }

        fragment.hideLoading();
    }

    @Override
    public void onError(String code, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
    }
}
