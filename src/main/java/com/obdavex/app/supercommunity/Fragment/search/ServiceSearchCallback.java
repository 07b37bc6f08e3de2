/*
 * Handles a next page of service search results. It stores the next page index and whether more
 * pages remain, appends the services, and redraws the list. On error only the load-more indicator
 * ends, so pageIndex and canLoadMore keep the values from the last success.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryServiceEntityWrapper;

class ServiceSearchCallback extends Callback2<CommunityQueryServiceEntityWrapper> {
    final CommunitySearchResultServiceFragment fragment;

    ServiceSearchCallback(final CommunitySearchResultServiceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryServiceEntityWrapper wrapper) {
        fragment.refreshLayout.loadMoreSuccess();
        fragment.pageIndex = wrapper.getData().getServicePageList().getNext();
        fragment.canLoadMore = wrapper.getData().getServicePageList().isHasNext();
        fragment.appendItems(wrapper.getData().getServicePageList().getList());
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.loadMoreError();
    }
}
