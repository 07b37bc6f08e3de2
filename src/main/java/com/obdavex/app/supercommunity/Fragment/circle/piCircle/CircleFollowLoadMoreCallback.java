/*
 * Handles the reply to a follow-page load-more request. The returned cards are appended to the
 * fragment's listItems through addItems(..., false), and the same list updates the fragment's
 * last-cid marker. Then the adapter, dialog, list visibility and firstLoad flag are brought in
 * line. The PullRecyclerLayout passed in is told whether the page succeeded or failed, so it can
 * leave its load-more state.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.circle.AttentionCircleEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.List;

/** 圈子关注页面加载更多回调 */
class CircleFollowLoadMoreCallback extends Callback2<AttentionCircleEntityWrapper> {

    final CircleFollowFragment fragment;
    final PullRecyclerLayout layout;

    CircleFollowLoadMoreCallback(CircleFollowFragment fragment, PullRecyclerLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onSuccess(AttentionCircleEntityWrapper rsp) {
        // A null reply or null data gives a null list, and addItems and updateLastCidMore are
        // still called with it.
        List<CardBean> cardList = (rsp == null || rsp.data == null) ? null : rsp.data.list;
        fragment.addItems(cardList, fragment.listItems, false);
        fragment.updateLastCidMore(cardList);

        if (null != fragment.listAdapter) {
            fragment.listAdapter.notifyDataSetChanged();
        }
        fragment.dismissDialog();
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.firstLoad = true;
        // The layout may be null; then only the fragment's state is updated.
        if (layout != null) {
            layout.loadMoreSuccess();
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.dismissDialog();
        // A failed page keeps the list visible and clears firstLoad, since cards already loaded
        // stay in feedItems.
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.firstLoad = false;
        if (layout != null) {
            layout.loadMoreError();
        }
    }
}
