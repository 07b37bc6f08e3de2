/*
 * Applies the first page of a service search. It replaces the list, redraws the adapter when one
 * exists, copies the server's next page and has-more flag into the fragment, and ends the refresh.
 * An empty page hides the list and shows the network empty view, while a non-empty one shows the
 * list and hides the empty views. An error marks the refresh as failed and shows the same empty
 * view.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class ServiceFirstPageCallback extends Callback2<CommunityQueryServiceEntityWrapper> {
    final CommunitySearchResultServiceFragment fragment;

    ServiceFirstPageCallback(CommunitySearchResultServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryServiceEntityWrapper communityQueryServiceEntityWrapper) {
        this.fragment.setItems(communityQueryServiceEntityWrapper.getData().getServicePageList().getList());
        if (this.fragment.adapter != null) {
            this.fragment.adapter.notifyDataSetChanged();
        }
        this.fragment.pageIndex = communityQueryServiceEntityWrapper.getData().getServicePageList().getNext();
        this.fragment.canLoadMore = communityQueryServiceEntityWrapper.getData().getServicePageList().isHasNext();
        this.fragment.refreshLayout.refreshSuccess();
        // Emptiness is checked after the paging state is saved, so canLoadMore still reflects the
        // reply even when nothing is shown.
        if (communityQueryServiceEntityWrapper.getData().getServicePageList().getList().size() == 0) {
            this.fragment.refreshLayout.setVisibility(View.INVISIBLE);
            this.fragment.showEmptyViewByNetwork();
            return;
        }
        this.fragment.refreshLayout.setVisibility(View.VISIBLE);
        this.fragment.hideEmptyViews();
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        this.fragment.refreshLayout.refreshError();
        this.fragment.refreshLayout.setVisibility(View.INVISIBLE);
        this.fragment.showEmptyViewByNetwork();
    }
}
