/*
 * Appends another page of circles to CircleFindFragment after a load-more request, moves its
 * cursor through updateLastCidMore and tells the passed refresh layout whether loading more
 * worked. Unlike the refresh callback, an error keeps the list visible and shows no empty view.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.circle.AttentionCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import java.util.List;

class FindLoadMoreCallback extends Callback2<AttentionCircleEntityWrapper> {
    final CircleFindFragment fragment;
    final PullRecyclerLayout refreshLayout;

    FindLoadMoreCallback(CircleFindFragment fragment, PullRecyclerLayout refreshLayout) {
        this.fragment = fragment;
        this.refreshLayout = refreshLayout;
    }

    @Override
    public void onSuccess(AttentionCircleEntityWrapper data) {
        List<CardBean> list = data != null && data.data != null ? data.data.list : null;

        // New cards are appended to fragment.items with no highlight, and the cursor is updated
        // from the same list.
        fragment.addItems(list, fragment.items, false);
        fragment.updateLastCidMore(list);

        if (fragment.listAdapter != null) {
            fragment.listAdapter.notifyDataSetChanged();
        }
        fragment.dismissDialog();
        fragment.refreshLayout.setVisibility(View.VISIBLE);

        // firstLoad is set even when the page is empty or null.
        fragment.firstLoad = true;
        if (refreshLayout != null) {
            refreshLayout.loadMoreSuccess();
        }
    }

    @Override
    public void onError(String errorCode, String description) {

        fragment.dismissDialog();
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.firstLoad = false;
        if (refreshLayout != null) {
            refreshLayout.loadMoreError();
        }
    }
}
