/*
 * Converts the service response's entries into the fragment's recommendedItems through gridHelper,
 * redraws that list into compileLayout and reveals compileAllLayout when it is set. The loading
 * indicator is hidden on success, on null data and on error.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceThirdEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceThirdCallback extends Callback2<CommunityServiceThirdEntityWrapper> {
    final CommunityServiceFragment fragment;

    ServiceThirdCallback(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final CommunityServiceThirdEntityWrapper wrapper) {
        if (wrapper.getData() == null) {
            fragment.hideLoading();
            return;
        }
        if (wrapper.getData() != null) {
            // recommendedItems is not cleared here, unlike selectedItems in
            // ServiceFavoriteCallback. Entries that ServiceOtherCallback added therefore stay in
            // the list that addServiceViews draws.
            fragment.gridHelper.convertToDataList(wrapper, fragment.recommendedItems, true);
            fragment.addServiceViews(fragment.recommendedItems, fragment.compileLayout, false, true, false);
        }
        // The null check lets the callback finish when compileAllLayout is not set.
        if (fragment.compileAllLayout != null) {
            fragment.compileAllLayout.setVisibility(View.VISIBLE);
        }
        fragment.hideLoading();
    }

    @Override
    public void onError(String code, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
    }
}
