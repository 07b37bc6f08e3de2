/*
 * Handles the next page of a user's bought-goods list: paging state comes from the response and
 * the converted goods are appended to the fragment. Unlike the commodity callbacks, it writes
 * refreshPage and hasMore rather than nextPage and loadMoreAllowed.
 */
package com.obdavex.app.supercommunity.Fragment.search;

import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.community.UserBuyGoodsEntityWrapper;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.ArrayList;

class BuyGoodsLoadMoreCallback extends Callback2<UserBuyGoodsEntityWrapper> {
    final CommunitySearchBuyGoodsFragment fragment;

    BuyGoodsLoadMoreCallback(final CommunitySearchBuyGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(UserBuyGoodsEntityWrapper wrapper) {
        fragment.refreshLayout.loadMoreSuccess();

        // A missing wrapper or data leaves refreshPage and hasMore untouched and appends nothing.
        if (wrapper == null || wrapper.getData() == null) {
            fragment.dismissLoading();
            return;
        }
        fragment.refreshPage = wrapper.getData().getNext();
        fragment.hasMore = wrapper.getData().isHasNext();

        ArrayList goodList = fragment.convertBuyGoods(wrapper);
        fragment.appendGoods(goodList);
    }

    @Override
    public void onError(String code, String msg) {
        // The server message is shown to the user before the load-more indicator is ended.
        ToastUtil.showToast(msg);
        fragment.refreshLayout.loadMoreError();
    }
}
