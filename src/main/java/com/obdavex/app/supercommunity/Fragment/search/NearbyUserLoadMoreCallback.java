/*
 * Handles the next page of nearby users for the user search result fragment. The items are
 * appended, page is advanced, and the adapter is told to redraw.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.model.entity.me.NearbyUserWrapper;

import java.util.List;

class NearbyUserLoadMoreCallback extends Callback2<NearbyUserWrapper> {
    final CommunitySearchResultUserFragment fragment;

    NearbyUserLoadMoreCallback(final CommunitySearchResultUserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NearbyUserWrapper wrapper) {
        fragment.refreshLayout.loadMoreSuccess();
        // Items are added before page is checked. For example, with page at 3, a response of 10
        // users moves it to 4, while an empty response keeps it at 3.
        fragment.addItems(wrapper.data);
        List<FocusListBean.DataBean.ListBean> items = wrapper.data;
        // page advances only when this response was non-empty; a null or empty page leaves it
        // unchanged.
        if (items != null && items.size() > 0) {
            fragment.page ++;
        }
        if (fragment.adapter != null) {
            fragment.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String msg) {
        // On error, page and the shown items stay as they were.
        fragment.refreshLayout.loadMoreError();
    }
}
