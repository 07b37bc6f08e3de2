/*
 * Handles the reply to a full refresh of the follow feed. The cards go to fragment.onDataLoaded,
 * the dialog is dismissed and the list is shown, then tabIds and the reply decide the empty view
 * and the firstLoad flag. On error the list is made INVISIBLE, the empty view is shown and
 * firstLoad is cleared. The layout passed in, when not null, ends its refresh in both cases.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.text.TextUtils;
import android.view.View;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.circle.AttentionCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

/** 圈子关注页面刷新回调 */
class CircleFollowRefreshCallback extends Callback2<AttentionCircleEntityWrapper> {

    final CircleFollowFragment fragment;
    final PullRecyclerLayout layout;

    CircleFollowRefreshCallback(CircleFollowFragment fragment, PullRecyclerLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onSuccess(AttentionCircleEntityWrapper rsp) {
        fragment.onDataLoaded((rsp == null || rsp.data == null) ? null : rsp.data.list);
        fragment.dismissDialog();
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        // With tabIds empty, a reply without cards shows the empty view and clears listItems. With
        // tabIds set, the empty views are hidden and firstLoad is set even when no card came back.
        if (TextUtils.isEmpty(fragment.tabIds)) {
            if (rsp != null && rsp.data != null && rsp.data.list != null && rsp.data.list.size() > 0) {
                fragment.hideEmptyViews();
                fragment.firstLoad = true;
            } else {
                fragment.showEmptyViewByNetwork();
                // listItems is cleared after onDataLoaded has run, so the adapter notified below
                // sees an empty list.
                fragment.listItems.clear();
                fragment.firstLoad = false;
            }
        } else {
            fragment.hideEmptyViews();
            fragment.firstLoad = true;
        }
        if (null != fragment.listAdapter) {
            fragment.listAdapter.notifyDataSetChanged();
        }
        if (layout != null) {
            layout.refreshSuccess();
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.dismissDialog();
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        fragment.firstLoad = false;
        if (layout != null) {
            layout.refreshError();
        }
    }
}
