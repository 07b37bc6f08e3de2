/*
 * Handles the reply for the full third-party service list: the fragment's dataList is cleared,
 * refilled from the response and drawn into allServiceLayout. Null data or an error only hides
 * loading, and an error also shows a toast.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceThirdEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ThirdServiceLoadCallback extends Callback2<CommunityServiceThirdEntityWrapper> {

    final CommunityAllServiceShowFragment fragment;

    ThirdServiceLoadCallback(CommunityAllServiceShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityServiceThirdEntityWrapper object) {
        if (object.getData() == null) {
            fragment.hideLoading();
            return;
        }
        if (object.getData() != null) {
            // Clearing first means a repeated load replaces the entries instead of adding a second
            // copy; null data keeps the old list.
            fragment.dataList.clear();
            fragment.convertThirdServiceData(object, fragment.dataList);
            fragment.addServiceItems(fragment.dataList, fragment.allServiceLayout);
        }
        fragment.hideLoading();
    }

    @Override
    public void onError(String errCode, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
    }
}
