/*
 * Handles a further load of the real list on CircleMineFragment. The returned entries are passed
 * to replaceRealList, and the adapter is refreshed only if one has been created.
 */
package com.obdavex.app.supercommunity.Fragment.me;

import com.obdavex.app.supercommunity.model.entity.community.CommunityAttentiveListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CircleMineLoadMoreCallback extends Callback2<CommunityAttentiveListEntityWrapper> {
    final CircleMineFragment fragment;

    CircleMineLoadMoreCallback(CircleMineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(CommunityAttentiveListEntityWrapper communityAttentiveListEntityWrapper) {
        fragment.replaceRealList(communityAttentiveListEntityWrapper.getData().getList());
        if (fragment.realAdapter != null) {
            fragment.realAdapter.notifyDataSetChanged();
        }
        // Only the refresh state is reset on success; visibility and the empty view keep whatever
        // the first-load callback set.
        fragment.realRefreshLayout.refreshSuccess();
    }

    @Override
    public void onError(String code, String msg) {
        // Ends the pull-down refresh as failed; the visible list stays as it was.
        fragment.realRefreshLayout.refreshError();
        ToastUtil.showToast(msg);
    }
}
