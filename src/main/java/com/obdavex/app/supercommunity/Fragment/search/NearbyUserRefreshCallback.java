/*
 * Handles the first page of nearby users. The fragment's items are replaced with the response, the
 * adapter redraws, and page moves forward by one.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.NearbyUserWrapper;

class NearbyUserRefreshCallback extends Callback2<NearbyUserWrapper> {
    final CommunitySearchResultUserFragment fragment;

    NearbyUserRefreshCallback(final CommunitySearchResultUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NearbyUserWrapper wrapper) {
        fragment.setItems(wrapper.data);
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
        // Unlike the load-more callback, page advances here even when the response list is null or
        // empty.
        fragment.page ++;
        fragment.refreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        fragment.refreshLayout.refreshError();
    }
}
