/*
 * Handles a pull-to-refresh reply for service results. The list is rebuilt from the reply, the
 * adapter is redrawn if present, the next page and has-more flag are stored, and the refresh ends
 * as successful. It leaves view visibility alone and shows no toast. An error only ends the
 * refresh as failed, keeping the old list and paging state.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class ServiceRefreshCallback extends Callback2<CommunityQueryServiceEntityWrapper> {
    final CommunitySearchResultServiceFragment fragment;

    ServiceRefreshCallback(CommunitySearchResultServiceFragment fragment) {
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
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        this.fragment.refreshLayout.refreshError();
    }
}
