/*
 * Handles the answer to a circle-list refresh for CircleFindFragment. The circles go to
 * onDataLoaded, the adapter is notified, the dialog is dismissed and the list shown, and then the
 * empty view and firstLoad are set from the result. Two refresh layouts take part: the fragment's
 * own, whose visibility changes, and the one passed in, which may be null and is told whether the
 * refresh ended well.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.text.TextUtils;
import android.view.View;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.circle.AttentionCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.List;

class FindAttentionCallback extends Callback2<AttentionCircleEntityWrapper> {

    final CircleFindFragment fragment;
    final PullRecyclerLayout refreshLayout;

    FindAttentionCallback(CircleFindFragment fragment, PullRecyclerLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess(AttentionCircleEntityWrapper data) {
        boolean hasData = false;
        // A null wrapper or data yields a null list, which is still passed to onDataLoaded.
        List<CardBean> list = data != null && data.data != null ? data.data.list : null;
        fragment.onDataLoaded(list);

        if (fragment.listAdapter != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
        fragment.dismissDialog();
        fragment.refreshLayout.setVisibility(View.VISIBLE);

        // Without a tabIds filter, an empty result shows the network empty view and clears
        // firstLoad. With a filter, the empty view is hidden and firstLoad set even when no
        // circles came back.
        if (TextUtils.isEmpty(fragment.tabIds)) {
            // 无筛选条件——显示默认的圈子，判断成功请求的圈子列表是否有数据
            hasData = data != null && data.data != null && data.data.list != null && data.data.list.size() > 0;
            if (hasData) {
                fragment.hideEmptyViews();
                fragment.firstLoad = true;
            } else {
                fragment.showEmptyViewByNetwork();
                fragment.firstLoad = false;
            }
        } else {
            // 有筛选条件——直接隐藏空视图
            fragment.hideEmptyViews();
            fragment.firstLoad = true;
        }

        if (refreshLayout != null) {
            refreshLayout.refreshSuccess();
        }
    }

    @Override
    public void onError(String errorCode, String description) {

        fragment.dismissDialog();
        // On error the list is made invisible, not gone, so it keeps its space while the network
        // empty view shows.
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        fragment.firstLoad = false;
        if (refreshLayout != null) {
            refreshLayout.refreshError();
        }
    }
}
