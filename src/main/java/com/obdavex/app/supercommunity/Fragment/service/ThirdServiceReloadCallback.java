/*
 * Handles the reply to reloading the third-party service list and does the same work as
 * ThirdServiceLoadCallback: dataList is cleared, rebuilt from the response and drawn into
 * allServiceLayout, and loading is hidden.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceThirdEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ThirdServiceReloadCallback extends Callback2<CommunityServiceThirdEntityWrapper> {

    final CommunityAllServiceShowFragment fragment;

    ThirdServiceReloadCallback(CommunityAllServiceShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityServiceThirdEntityWrapper object) {
        if (object.getData() == null) {
            fragment.hideLoading();
            return;
        }
        if (object.getData() != null) {
            // Entries from the previous load are dropped before this reply's are added; a reply
            // with null data leaves the current list and views as they were.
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
