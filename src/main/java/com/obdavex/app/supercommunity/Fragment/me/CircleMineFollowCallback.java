/*
 * Handles the result of the first load of the virtual list on CircleMineFragment. The returned
 * entries go into the fragment's virtual list, the adapter is notified only when it exists, and
 * the refresh layout is ended and shown. Depending on whether any items came back, the inner list
 * view or the network empty view is displayed.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CircleMineFollowCallback extends Callback2<CommunityAttentiveListEntityWrapper> {
    final CircleMineFragment fragment;

    CircleMineFollowCallback(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityAttentiveListEntityWrapper communityAttentiveListEntityWrapper) {
        fragment.fillVirtualList(communityAttentiveListEntityWrapper.getData().getList());
        // virtualAdapter may still be null here, so the notify call is guarded, while
        // fillVirtualList has already run.
        if (fragment.virtualAdapter != null) {
            fragment.virtualAdapter.notifyDataSetChanged();
        }
        fragment.virtualRefreshLayout.refreshSuccess();
        fragment.virtualRefreshLayout.setVisibility(View.VISIBLE);
        fragment.hideEmptyViews();
        fragment.hideLoading();

        if (null != communityAttentiveListEntityWrapper.getData().getList() &&
                communityAttentiveListEntityWrapper.getData().getList().size() > 0) {
            fragment.virtualRefreshLayout.getListView().setVisibility(View.VISIBLE);
        } else {
            fragment.virtualRefreshLayout.getListView().setVisibility(View.GONE);
            fragment.showEmptyViewByNetwork();
        }
    }

    @Override
    public void onError(String code, String msg) {
        // Failure closes the refresh as an error and hides the layout while keeping its space. It
        // then shows the network empty view and toasts the server message before removing the
        // loading indicator.
        fragment.virtualRefreshLayout.refreshError();
        fragment.virtualRefreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        ToastUtil.showToast(msg);
        fragment.hideLoading();
    }
}
