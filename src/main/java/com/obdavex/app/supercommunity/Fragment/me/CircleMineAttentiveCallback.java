/*
 * Handles the result of the first load of the real list on CircleMineFragment. It fills the
 * fragment's real list, notifies the adapter if one exists, and ends and shows the refresh layout.
 * It then shows either the inner list view or the network empty view, depending on whether the
 * returned list has items.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class CircleMineAttentiveCallback extends Callback2<CommunityAttentiveListEntityWrapper> {
    final CircleMineFragment fragment;

    CircleMineAttentiveCallback(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityAttentiveListEntityWrapper communityAttentiveListEntityWrapper) {
        fragment.fillRealList(communityAttentiveListEntityWrapper.getData().getList());
        if (fragment.realAdapter != null) {
            fragment.realAdapter.notifyDataSetChanged();
        }
        fragment.realRefreshLayout.refreshSuccess();
        fragment.realRefreshLayout.setVisibility(View.VISIBLE);
        fragment.hideEmptyViews();
        fragment.hideLoading();
        // An absent list and a list of size zero both lead to the empty view. The refresh layout
        // itself stays visible; only its inner list view is set to GONE.
        if (null != communityAttentiveListEntityWrapper.getData().getList() &&
                communityAttentiveListEntityWrapper.getData().getList().size() > 0) {
            fragment.realRefreshLayout.getListView().setVisibility(View.VISIBLE);
        } else {
            fragment.showEmptyViewByNetwork();
            fragment.realRefreshLayout.getListView().setVisibility(View.GONE);
        }
    }

    @Override
    public void onError(String code, String msg) {
        // On failure the layout becomes INVISIBLE rather than GONE, so it keeps its place in the
        // layout while the empty view is shown.
        fragment.realRefreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        fragment.hideLoading();
    }
}
