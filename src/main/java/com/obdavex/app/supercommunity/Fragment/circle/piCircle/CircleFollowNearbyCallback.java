/*
 * Handles the nearby-user reply on the follow page. A missing or empty list switches back to the
 * circle list and shows the fragment's network-based empty view. A non-empty list shows the user
 * panel, rebuilds fragment.items from the reply and refreshes followAdapter. On error the message
 * is toasted and the same fallback as for an empty list is shown.
 */
package com.obdavex.app.supercommunity.Fragment.circle.piCircle;

import android.view.View;

import com.obdavex.app.supercommunity.adpater.CardAdapter;
import com.obdavex.app.supercommunity.model.entity.me.FocusListBean;
import com.obdavex.app.supercommunity.model.entity.me.NearbyUserWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

/** 圈子关注页面附近用户加载回调 */
class CircleFollowNearbyCallback extends Callback2<NearbyUserWrapper> {

    final CircleFollowFragment fragment;

    CircleFollowNearbyCallback(CircleFollowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NearbyUserWrapper rsp) {
        // Null data, or data of size zero or less, counts as nothing to show.
        if (rsp.data == null || rsp.data.size() <= 0) {
            fragment.changePeopleLayout.setVisibility(View.GONE);
            fragment.circleListLayout.setVisibility(View.VISIBLE);
            fragment.showEmptyViewByNetwork();
            return;
        }

        fragment.changePeopleLayout.setVisibility(View.VISIBLE);
        fragment.circleListLayout.setVisibility(View.GONE);
        fragment.hideEmptyViews();
        // items is cleared before it is refilled, so users from an earlier reply don't stay in
        // front of the new ones.
        fragment.items.clear();

        if (rsp.data != null) {
            int num = rsp.data.size();
            // The user count is compared with tabId. With fewer users than tabId the change button
            // is hidden, otherwise it is shown; changeBg is made visible in both branches. For
            // example, 3 users against a tabId of 5 hide the button.
            if (num < fragment.tabId) {
                fragment.changeBg.setVisibility(View.VISIBLE);
                fragment.changeButton.setVisibility(View.GONE);
            } else {
                fragment.changeBg.setVisibility(View.VISIBLE);
                fragment.changeButton.setVisibility(View.VISIBLE);
            }

            // Each user becomes one CardItem through createUserItem(listBean, false), kept in
            // reply order.
            for (FocusListBean.DataBean.ListBean listBean : rsp.data) {
                CardAdapter.CardItem item = fragment.createUserItem(listBean, false);
                fragment.items.add(item);
            }

        }

        if (fragment.followAdapter != null) {
            fragment.followAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onError(String code, String msg) {
        ToastUtil.showToast(msg);
        fragment.changePeopleLayout.setVisibility(View.GONE);
        fragment.circleListLayout.setVisibility(View.VISIBLE);
        fragment.showEmptyViewByNetwork();
    }
}
