/*
 * One listener per user row in CircleUserAd that branches on the clicked view's id. Tapping the
 * avatar or the name opens PiMainActivity for userId. The follow and unfollow labels first require
 * login, then ask CircleUserAd to query the relation or send a follow request, passing the row's
 * two labels so the callbacks can redraw them.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;

class CircleUserClickListener implements View.OnClickListener {
    final CircleUserAd.UserAdapter adapter;
    final String userId;
    final CircleUserAd.UserViewHolder data;

    CircleUserClickListener(CircleUserAd.UserAdapter adapter, String userId, CircleUserAd.UserViewHolder data) {
        this.adapter = adapter;
        this.userId = userId;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_card_item_head_portrait:
            case R.id.community_card_item_head_text:
                PiMainActivity.launch(adapter.ad.context, (short) 57, 1, userId);
                break;
            case R.id.is_follow:
                //已经关注，取消关注
                if (LoginHelper.requireLogin(adapter.ad.getContext())) return;
                adapter.ad.queryRelation(userId, data.isFollowLabel, data.noFollowLabel);
                break;
            case R.id.no_follow:
                //未关注，关注
                if (LoginHelper.requireLogin(adapter.ad.getContext())) return;
                adapter.ad.requestFollow(userId, data.isFollowLabel, data.noFollowLabel);
                break;
        }
    }
}
