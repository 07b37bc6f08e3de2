/*
 * Dispatches taps on a video-circle card by the clicked view's id: like, play, share, comments,
 * author or community pages, the overflow menu and the goods link. It follows the ordinary card's
 * listener, but its login checks and the video launch use ActivityStack's current activity instead
 * of the item's context. Guards return early, so each guarded action runs only after its
 * repeated-click check, its login check or both have passed.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.CommunityCommentActivity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;

import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.mvp.module.video.VideoShowActivity;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CardVideoClickListener implements View.OnClickListener {
    final CardListItem_8_Video_Circle circleItem;

    CardVideoClickListener(CardListItem_8_Video_Circle item) {
        this.circleItem = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点赞功能
            case R.id.btn_like_layout:
                if(SystemUtil.isRepeatedClick()){
                    return;
                }
                Log.i("caca","你点击了点赞按钮");
                // Login is checked against ActivityStack's current activity, and only after the
                // repeated-click guard.
                if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())){
                    return;
                }
                circleItem.toggleLike();
                break;

            case R.id.fragment:
            case R.id.video_default_btn:
            case R.id.video_default_top:
                // The video area and both default play controls share this branch, which has no
                // repeated-click guard. The player opens only when isValid is 1; any other value
                // shows the expired toast.
                if (1 == circleItem.card.getVideo().isValid) {
                    Intent intent = new Intent(circleItem.context, VideoShowActivity.class);
                    intent.putExtra("id", 0);
                    // VideoShowActivity gets the URL, the card id as text, the cover image and the
                    // video size, and id is always 0 here.
                    intent.putExtra("video", circleItem.card.getVideo().getVideoUrl());
                    intent.putExtra("cardId", String.valueOf(circleItem.card.getId()));
                    intent.putExtra("videoImage", circleItem.card.getVideo().getImgUrl());
                    intent.putExtra("videoW",circleItem.card.getVideo().getVideoWidth());
                    intent.putExtra("videoH",circleItem.card.getVideo().getVideoHeight());
                    // fragmentContainer is the shared element under the name "videoview5".
                    // makeSceneTransitionAnimation needs an Activity, so the current activity is
                    // passed to it and to startActivity.
                    ActivityOptionsCompat options = ActivityOptionsCompat
                            .makeSceneTransitionAnimation(
                                    ActivityStack.getInstance().getCurrentActivity(),
                                    circleItem.fragmentContainer,
                                    "videoview5");
                    ContextCompat.startActivity(ActivityStack.getInstance().getCurrentActivity(), intent, options.toBundle());
                } else {
                    ToastUtil.showToast("该视频已过期");
                }
                break;


            case R.id.btn_share_layout:
                if(SystemUtil.isRepeatedClick()){
                    return;
                }

                // Sharing needs only the repeated-click guard and passes the card to the static
                // shareCard.
                CardListItem_8_Video_Circle.shareCard(circleItem.card);
                break;
            case R.id.btn_comments_layout:
            case R.id.item_community_card_content:
            case R.id.community_card_layout:
                if(SystemUtil.isRepeatedClick()){
                    return;
                }
                Log.i("oooo","普通 659");

                CommunityCommentActivity.startWithSource(circleItem.getContext(), circleItem.card.getId(), circleItem.cardStyle, null);
                break;
            case R.id.community_card_item_user_name:
            case R.id.community_card_item_head_text:
            case R.id.community_card_item_head_portrait:
                if(SystemUtil.isRepeatedClick()){
                    return;
                }
                // A subjectType of 1 opens the publisher's page and 2 or 3 opens the community;
                // any other value does nothing.
                if (circleItem.card.subjectType == 1) {
                    PiMainActivity.launch(circleItem.context, (short) 57, 1, "" + circleItem.card.getPubUid());
                } else if (circleItem.card.subjectType == 2 || circleItem.card.subjectType == 3) {
                    // The event is posted before the community opens, and only for cardType 4 with
                    // a cardSource other than 23.
                    if (circleItem.cardType == 4 && circleItem.cardSource != 23) {
                        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                    }
                    CommunityActivity.startCommunity(circleItem.getContext(), circleItem.card.getCommunityId());
                }
                break;
            case R.id.community_card_item_address:
                // The address opens the community whatever the subjectType is, with no guard.
                if (circleItem.cardType == 4 && circleItem.cardSource != 23) {
                    de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                }
                CommunityActivity.startCommunity(circleItem.getContext(), circleItem.card.getCommunityId());

                break;
            case R.id.community_card_item_more:
                if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())){
                    return;
                }
                circleItem.showMenu(circleItem.moreButton);
                break;
            case R.id.item_community_card_share_layout:
                if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())){
                    return;
                }
                // After login passes, the goods page opens only when both the shop data and its
                // detail URL are non-null.
                if (circleItem.card.getShopData() != null && circleItem.card.getShopData().getGoodsDetailUrl() != null){
                    ServiceWebActivity.launch(circleItem.context,circleItem.card.getShopData().getGoodsDetailUrl());
                }
                break;

        }
    }


}
