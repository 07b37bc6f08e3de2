/*
 * Handles a nearby-page load-more reply. Interest users are added with addFocusUsers(..., false),
 * and cards are appended to cardItems with fillCards(..., false). pageNo is updated from the
 * reply's queryUser, and the last cid from the same card list. Then the adapter is notified, the
 * progress hidden, the list shown and needsRefresh set. The layout passed in, when not null, ends
 * its load-more state, on error as well.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.me.NearbyCardWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.List;

/** 圈子附近动态页面加载更多回调 */
class CircleNearbyLoadMoreCallback extends Callback2<NearbyCardWrapper> {

    final CircleNearbyFragment fragment;
    final PullRecyclerLayout layout;

    CircleNearbyLoadMoreCallback(CircleNearbyFragment fragment, PullRecyclerLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onSuccess(NearbyCardWrapper rsp) {
        // Any null along the reply, data, card-list chain gives a null list, which is still passed
        // to fillCards and updateLastCidIfAny.
        List<CardBean> list = rsp == null || rsp.getData() == null || rsp.getData().getCardList() == null
                ? null : rsp.getData().getCardList().getList();
        fragment.addFocusUsers(rsp == null || rsp.getData() == null || rsp.getData().getInterestUsers() == null
                ? null : rsp.getData().getInterestUsers(), false);
        fragment.fillCards(list, fragment.cardItems, false);
        if (rsp != null && rsp.getData() != null) {
            // pageNo is a String, so queryUser is turned into text by joining it with "": a
            // queryUser of 2 becomes "2". A null reply or null data leaves the old pageNo in
            // place.
            fragment.pageNo = rsp.getData().queryUser + "";
        }
        fragment.updateLastCidIfAny(list);
        if (null != fragment.circleAdapter) {
            fragment.circleAdapter.notifyDataSetChanged();
        }
        fragment.hideProgress();
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.needsRefresh = true;
        if (layout != null) {
            layout.loadMoreSuccess();
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.hideProgress();
        // As on the follow page's load more, a failed page keeps the cards already shown.
        fragment.refreshLayout.setVisibility(View.VISIBLE);
        fragment.needsRefresh = false;
        if (layout != null) {
            layout.loadMoreError();
        }
    }
}
