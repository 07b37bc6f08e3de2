package com.obdavex.app.supercommunity.Fragment.square;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.square.HomePageNewEntityWrapper;
import com.obdavex.app.supercommunity.network.ResponseCallback;

/**
 * Callback for home page data (ResponseCallback<HomePageNewEntityWrapper>)
 */
class HomePageCallback extends ResponseCallback<HomePageNewEntityWrapper> {
    final SquareFragment fragment;

    HomePageCallback(SquareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(HomePageNewEntityWrapper response) {
        // Data is applied before the adapter is notified so the list redraws with the new content.
        // The adapter may still be null at this point.
        SquareFragment.applyHomePage(fragment, response);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.dismissLoading();
        fragment.listView.setVisibility(View.VISIBLE);
        fragment.hideView(fragment.emptyView);
    }

    @Override
    public void onError(String code, String msg) {
        // On error the list is removed from layout and the empty view is shown in its place.
        fragment.dismissLoading();
        fragment.listView.setVisibility(View.GONE);
        fragment.showView(fragment.emptyView);
    }
}
