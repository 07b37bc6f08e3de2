/*
 * Handles the first-page response of the fans or focus list request for PiMainFansFragment,
 * writing straight into that fragment's items, adapter, refreshLayout, page and hasMore, which
 * FansLoadMoreCallback and loadMore then continue from. On success with data it replaces all items
 * with the returned list, refreshes the adapter, ends the load-more indicator and sets the paging
 * state. It then shows the list, or hides it and shows the network empty view when the list is
 * empty. On error it toasts the message, marks load-more failed and shows the empty view.
 */
package com.obdavex.app.supercommunity.Fragment.mePi;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

import java.util.List;

class FansFirstPageCallback extends Callback2<FocusListBean> {
    final PiMainFansFragment fragment;

    FansFirstPageCallback(PiMainFansFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(FocusListBean result) {
        // A response without data leaves the list, paging state and views unchanged.
        if (result.data == null) {
            return;
        }

        fragment.items.clear();
        fragment.addItems(result.data.list);
        fragment.adapter.notifyDataSetChanged();
        fragment.refreshLayout.loadMoreSuccess();

        // Example: page 1 of 3 pages sets page to 2, so the next loadMore asks for page 2; with
        // only 1 page, hasMore becomes false and load-more stops asking.
        if (fragment.page < result.data.pages) {
            fragment.page = 2;
            fragment.hasMore = true;
        } else {
            fragment.hasMore = false;
        }

        fragment.hideEmptyViews();

        List<FocusListBean.DataBean.ListBean> listBeans = result.data.list;
        if (listBeans==null || listBeans.size()==0){
            fragment.refreshLayout.setVisibility(View.INVISIBLE);
            fragment.showEmptyViewByNetwork();
        }else {
            fragment.refreshLayout.setVisibility(View.VISIBLE);
            fragment.hideEmptyViews();
        }
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        ToastUtil.showToast(errorMessage);
        fragment.refreshLayout.loadMoreError();
        fragment.showEmptyViewByNetwork();
    }
}
