/*
 * Builds the tab list for the search result screen from a combined query reply. It clears the
 * fragment's tabs, always puts the combined tab first, then adds goods, services, posts, community
 * circle and users in that fixed order, each only when the matching list in the reply is
 * non-empty. It then asks the fragment to set up the tabs and hide its empty views. A reply
 * without data changes nothing. An error shows the network empty view and a toast.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.model.entity.query.CommunityQueryEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class SearchTabsCallback extends Callback2<CommunityQueryEntityWrapper> {
    final CommunitySearchResultFragment fragment;

    SearchTabsCallback(CommunitySearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityQueryEntityWrapper communityQueryEntityWrapper) {
        if (communityQueryEntityWrapper.getData() == null) {
            return;
        }
        this.fragment.tabs.clear();
        this.fragment.tabs.add("综合");
        if (communityQueryEntityWrapper.getData().getGoodPageList().size() > 0) {
            this.fragment.tabs.add("商品");
        }
        if (communityQueryEntityWrapper.getData().getServicePageList().size() > 0) {
            this.fragment.tabs.add("服务");
        }
        if (communityQueryEntityWrapper.getData().getCardInfoPageList().size() > 0) {
            this.fragment.tabs.add("帖子");
        }
        if (communityQueryEntityWrapper.getData().getCommunityPageList().size() > 0) {
            this.fragment.tabs.add("社区圈");
        }
        if (!(communityQueryEntityWrapper.getData().getUserPageList() == null || communityQueryEntityWrapper.getData().getUserPageList().size() <= 0)) {
            this.fragment.tabs.add("用户");
        }
        this.fragment.setupTabs();
        this.fragment.hideEmptyViews();
    }

    @Override
    public void onError(String errorMessage, String detailMessage) {
        this.fragment.showEmptyViewByNetwork();
        ToastUtil.showToast(detailMessage);
    }
}
