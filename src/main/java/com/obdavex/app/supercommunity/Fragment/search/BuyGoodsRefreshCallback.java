/*
 * Handles the first page of a user's bought-goods list, replacing whatever the fragment showed
 * before. Both lists are cleared and the refresh is marked successful before the null check, so an
 * empty response still leaves an empty list rather than stale items.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.community.UserBuyGoodsEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;

class BuyGoodsRefreshCallback extends Callback2<UserBuyGoodsEntityWrapper> {
    final CommunitySearchBuyGoodsFragment fragment;

    BuyGoodsRefreshCallback(final CommunitySearchBuyGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserBuyGoodsEntityWrapper wrapper) {
        fragment.goodsList.clear();
        fragment.cardItems.clear();
        fragment.refreshLayout.refreshSuccess();

        // With no data, the paging state keeps its old values and only the loading indicator is
        // closed.
        if (wrapper == null || wrapper.getData() == null) {
            fragment.dismissLoading();
            return;
        }
        fragment.refreshPage = wrapper.getData().getNext();
        fragment.hasMore = wrapper.getData().isHasNext();

        ArrayList goodList = fragment.convertBuyGoods(wrapper);
        fragment.appendGoods(goodList);
        // dismissLoading runs on every path: here, in the no-data branch, and in onError.
        fragment.dismissLoading();
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        fragment.refreshLayout.refreshError();
        fragment.dismissLoading();
    }
}
