/*
 * Handles taps on the parts of a renting card, switching on the clicked view's id. It reads the
 * card's wrapper, card type, card source, label type, context and more button, and calls back into
 * the card to toggle a like or show its menu. Most actions are guarded by
 * SystemUtil.isRepeatedClick. Like, share, the more button and the goods page also go through
 * LoginHelper first.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.CommunityCommentActivity;

import android.util.Log;
import android.view.View;

import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.client.ServiceWebActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;
import com.obdavex.app.supercommunity.mvp.data.data.ActivityStack;
import com.obdavex.app.supercommunity.util.LogUtil;
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;

import de.greenrobot.event.EventBus;

class RentingItemClickListener implements View.OnClickListener {
    final CardListItem_6_Renting renting;

    RentingItemClickListener(CardListItem_6_Renting cardListItem_6_Renting) {
        this.renting = cardListItem_6_Renting;
    }

    @Override
    public void onClick(View view) {
        // One instance serves every listed view, so a new clickable view needs its own case here.
        // Unknown ids fall to default and do nothing.
        switch (view.getId()) {
            case R.id.item_community_card_share_layout:
                // The login check reads the goods URL, so a card with no shop data skips it and
                // the click does nothing.
                if (this.renting.wrapper.getShopData() != null && !LoginHelper.requireLoginWithSource(ActivityStack.getInstance().getCurrentActivity(), this.renting.wrapper.getShopData().getGoodsDetailUrl())) {
                    // Only opens the goods page when its URL is present; otherwise the click does
                    // nothing.
                    if (this.renting.wrapper.getShopData().getGoodsDetailUrl() != null) {
                        ServiceWebActivity.launch(this.renting.context, this.renting.wrapper.getShopData().getGoodsDetailUrl());
                    }
                    return;
                }
                return;
            case R.id.community_card_item_address:
                // The double negation means the event is posted only when cardType is 4 and
                // cardSource is not 23. Type 4 with source 12 posts the event and source 23 does
                // not; the community opens either way.
                if (!(this.renting.cardType != 4 || this.renting.cardSource == 23)) {
                    EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                }
                CommunityActivity.startCommunity(this.renting.getContext(), this.renting.wrapper.getCommunityId());
                return;
            case R.id.community_card_item_head_portrait:
            case R.id.community_card_item_head_text:
            case R.id.community_card_item_user_name:
                // A true result from isRepeatedClick ends the handler, so the profile is opened
                // only when it returns false; the other cases here follow the same rule.
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                LogUtil.logDebugWithTag("cy--2222", "uid:" + this.renting.wrapper.getPubUid());
                // subjectType 1 opens the publisher's page with source 57 and the uid as a string.
                // 2 or 3 opens the community the same way as the address case, and any other value
                // does nothing.
                if (this.renting.wrapper.subjectType == 1) {
                    PiMainActivity.launch(this.renting.context, (short) 57, 1, "" + this.renting.wrapper.getPubUid());
                    return;
                } else if (this.renting.wrapper.subjectType == 2 || this.renting.wrapper.subjectType == 3) {
                    if (!(this.renting.cardType != 4 || this.renting.cardSource == 23)) {
                        EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                    }
                    CommunityActivity.startCommunity(this.renting.getContext(), this.renting.wrapper.getCommunityId());
                    return;
                } else {
                    return;
                }
            // The description, the comment button and the card body all open the same comment
            // screen for this card's id and label type.
            case R.id.item_rental_house_describe:
                if (!SystemUtil.isRepeatedClick()) {
                    Log.i("oooo", "普通 659");
                    CommunityCommentActivity.startWithSource(this.renting.getContext(), this.renting.wrapper.getId(), this.renting.labelType, null);
                    return;
                }
                return;
            case R.id.btn_like_layout:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                Log.i("caca", "你点击了点赞按钮");
                // The like toggles only when requireLogin returns false; a true result stops here.
                if (!LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())) {
                    this.renting.toggleLike();
                    return;
                }
                return;
            case R.id.btn_comments_layout:
                if (!SystemUtil.isRepeatedClick()) {
                    Log.i("oooo", "普通 659");
                    CommunityCommentActivity.startWithSource(this.renting.getContext(), this.renting.wrapper.getId(), this.renting.labelType, null);
                    return;
                }
                return;
            case R.id.btn_share_layout:
                if (SystemUtil.isRepeatedClick()) {
                    return;
                }
                Log.i("caca", "你点击了分享按钮");
                if (!LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())) {
                    // Sharing uses the static helper on CardListItem_1_Ordinary with this card's
                    // wrapper.
                    CardListItem_1_Ordinary.shareCard(this.renting.wrapper);
                    return;
                }
                return;
            // Unlike the other actions, the more button has no repeated-click guard. It only
            // checks login before showing the menu anchored at moreButton.
            case R.id.community_card_item_more:
                if (LoginHelper.requireLogin(ActivityStack.getInstance().getCurrentActivity())) {
                    return;
                }
                this.renting.showMenu(this.renting.moreButton);
                return;
            case R.id.community_card_layout:
                if (!SystemUtil.isRepeatedClick()) {
                    Log.i("oooo", "普通 659");
                    CommunityCommentActivity.startWithSource(this.renting.getContext(), this.renting.wrapper.getId(), this.renting.labelType, null);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
