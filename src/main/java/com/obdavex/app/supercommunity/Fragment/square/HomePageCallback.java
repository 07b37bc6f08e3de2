/*
 * Applies the home-page reply to SquareFragment and switches between the content view and the
 * no-data view.
 */
package com.obdavex.app.supercommunity.Fragment.square;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.square.HomePageNewEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/**
 * Callback for home page data (ResponseCallback<HomePageNewEntityWrapper>)
 */
class HomePageCallback extends Callback2<HomePageNewEntityWrapper> {
    final SquareFragment fragment;

    HomePageCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HomePageNewEntityWrapper response) {
        // Data is bound before the adapter is told to redraw, so the list redraws from the new
        // data; a null adapter is skipped.
        fragment.bindHomeData(response);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.hideLoadingDialog();
        fragment.contentView.setVisibility(View.VISIBLE);
        fragment.hideEmptyViewsOf(fragment.noDataView);
    }

    @Override
    public void onError(String code, String msg) {
        // The error path mirrors success: the loading dialog still closes, but the content is
        // hidden and the no-data view shows the network state instead.
        fragment.hideLoadingDialog();
        fragment.contentView.setVisibility(View.GONE);
        fragment.showNetworkState(fragment.noDataView);
    }
}
