/*
 * Handles the reply listing the user's favourite services: the fragment's favourite list is
 * rebuilt from the response, and either the tip layout or the favourite grid is shown depending on
 * whether any favourites came back. The loading indicator is hidden on every path.
 */
package com.obdavex.app.supercommunity.Fragment.service;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.service.CommunityServiceFavoriteEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FavoriteServiceCallback extends Callback2<CommunityServiceFavoriteEntityWrapper> {

    final CommunityServiceFragment fragment;

    FavoriteServiceCallback(CommunityServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityServiceFavoriteEntityWrapper object) {
        // With null data the previous favourites and their views are kept; only the loading
        // indicator is cleared.
        if (object.getData() == null) {
            fragment.hideLoading();
            return;
        }
        updateFavorites(object);
        fragment.hideLoading();
    }

    private void updateFavorites(CommunityServiceFavoriteEntityWrapper object) {
        // The list is cleared first, so an empty response leaves no earlier favourites behind the
        // tip.
        fragment.favoriteItems.clear();
        if (object.getData().size() == 0) {
            fragment.favoriteTipLayout.setVisibility(View.VISIBLE);
            fragment.favoriteGridLayout.setVisibility(View.GONE);
        } else {
            fragment.favoriteTipLayout.setVisibility(View.GONE);
            fragment.favoriteGridLayout.setVisibility(View.VISIBLE);
            fragment.gridHelper.convertToDataList(object, fragment.favoriteItems, false);
            fragment.addFirstView(fragment.favoriteItems, fragment.favoriteGridLayout, true, false, true);
        }
    }

    @Override
    public void onError(String errCode, String error) {
        fragment.hideLoading();
        ToastUtil.showToast(error);
    }
}
