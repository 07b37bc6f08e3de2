/*
 * Applies the favorites response on the service screen: it rebuilds the fragment's selectedItems
 * from the response through gridHelper and shows them in favoriteCompileLayout. The loading
 * indicator is hidden on success, on null data and on error.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceFavoriteEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class ServiceFavoriteCallback extends Callback2<CommunityServiceFavoriteEntityWrapper> {
    final CommunityServiceFragment fragment;

    ServiceFavoriteCallback(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(final CommunityServiceFavoriteEntityWrapper wrapper) {
        if (wrapper.getData() == null) {
            fragment.hideLoading();
            return;
        }
        if (wrapper.getData() != null) {
            updateFavorites(wrapper);
        }
        fragment.hideLoading();
    }

    private void updateFavorites(final CommunityServiceFavoriteEntityWrapper wrapper) {
        // selectedItems is emptied before convertToDataList fills it from this response, so
        // earlier favorites are not carried over.
        fragment.selectedItems.clear();
        fragment.gridHelper.convertToDataList(wrapper, fragment.selectedItems, true);
        // The same refreshed list is passed on, so the layout matches selectedItems.
        fragment.addFirstView(fragment.selectedItems, fragment.favoriteCompileLayout, false, true, true);
    }

    @Override
    public void onError(String code, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
    }
}
