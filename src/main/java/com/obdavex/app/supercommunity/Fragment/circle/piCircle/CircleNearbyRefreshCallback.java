/*
 * Handles the reply to a full refresh of the nearby page. Interest users are added with
 * addFocusUsers(..., true), the cards go to showCircles and pageNo is reset from queryUser. Then
 * the adapter, progress, list visibility, empty view and needsRefresh flag are updated. On error
 * the list is made INVISIBLE, the empty view is shown and needsRefresh is cleared. The layout
 * passed in, when not null, ends its refresh in both cases.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.text.TextUtils;
import android.view.View;

import com.obdavex.app.supercommunity.model.entity.square.card.CardBean;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.me.NearbyCardWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

import java.util.List;

/** 圈子附近动态页面加载回调 */
class CircleNearbyRefreshCallback extends Callback2<NearbyCardWrapper> {

    final CircleNearbyFragment fragment;
    final PullRecyclerLayout layout;

    CircleNearbyRefreshCallback(CircleNearbyFragment fragment, PullRecyclerLayout layout) {
        this.fragment = fragment;
        this.layout = layout;
    }

    @Override
    public void onSuccess(NearbyCardWrapper rsp) {
        // Users are handled before cards. The true flag here differs from the load-more path,
        // which passes false.
        fragment.addFocusUsers(rsp == null || rsp.getData() == null || rsp.getData().getInterestUsers() == null
                ? null : rsp.getData().getInterestUsers(), true);

        List<CardBean> list = rsp == null || rsp.getData() == null || rsp.getData().getCardList() == null
                ? null : rsp.getData().getCardList().getList();
        fragment.showCircles(list);
        if (rsp != null && rsp.getData() != null) {
            // For example, a queryUser of 0 gives "0". A null reply or null data keeps the
            // previous pageNo.
            fragment.pageNo = rsp.getData().queryUser + "";
        }

        if (null != fragment.circleAdapter) {
            fragment.circleAdapter.notifyDataSetChanged();
        }

        fragment.hideProgress();
        fragment.refreshLayout.setVisibility(View.VISIBLE);

        // With circleIds empty, a missing or empty card list shows the empty view and clears
        // needsRefresh. With circleIds set, the empty view is hidden and needsRefresh is set even
        // when no card came back.
        if (TextUtils.isEmpty(fragment.circleIds)) {
            if (rsp == null || rsp.getData() == null || rsp.getData().getCardList() == null ||
                    (rsp.getData().getCardList().getList() == null ||
                            rsp.getData().getCardList().getList().size() <= 0)) {
                fragment.showEmptyViewByNetwork();
                fragment.needsRefresh = false;
            } else {
                fragment.hideEmptyViews();
                fragment.needsRefresh = true;
            }
        } else {
            fragment.hideEmptyViews();
            fragment.needsRefresh = true;
        }
        if (layout != null) {
            layout.refreshSuccess();
        }
    }

    @Override
    public void onError(String code, String msg) {
        fragment.hideProgress();
        fragment.refreshLayout.setVisibility(View.INVISIBLE);
        fragment.showEmptyViewByNetwork();
        fragment.needsRefresh = false;
        if (layout != null) {
            layout.refreshError();
        }
    }
}
