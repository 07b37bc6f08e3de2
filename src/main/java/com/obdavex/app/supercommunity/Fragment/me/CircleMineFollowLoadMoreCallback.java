/*
 * Handles a further load of the virtual list on CircleMineFragment. The returned entries are
 * passed to replaceVirtualList and the adapter is notified if it exists; visibility and the empty
 * views are left untouched.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CircleMineFollowLoadMoreCallback extends Callback2<CommunityAttentiveListEntityWrapper> {
    final CircleMineFragment fragment;

    CircleMineFollowLoadMoreCallback(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityAttentiveListEntityWrapper communityAttentiveListEntityWrapper) {
        fragment.replaceVirtualList(communityAttentiveListEntityWrapper.getData().getList());
        if (fragment.virtualAdapter != null) {
            fragment.virtualAdapter.notifyDataSetChanged();
        }
        fragment.virtualRefreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        // An error only closes the refresh as failed and toasts the message, so the entries
        // already in the list stay on screen.
        fragment.virtualRefreshLayout.refreshError();
        ToastUtil.showToast(msg);
    }
}
