/*
 * Routes taps on an ordinary community card to their actions by switching on the clicked view's
 * id. Each branch reads the shared card item and either opens another screen, asks the item to
 * like, follow, unfollow or show its menu, or starts a share. Most branches first call
 * SystemUtil.isRepeatedClick, LoginHelper.requireLogin or both, and return early when either
 * returns true. Ids not listed do nothing.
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
import com.obdavex.app.supercommunity.util.LoginHelper;
import com.obdavex.app.supercommunity.util.SystemUtil;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CardOrdinaryClickListener implements View.OnClickListener {

    final CardListItem_1_Ordinary cardItem;

    CardOrdinaryClickListener(CardListItem_1_Ordinary item) {
        this.cardItem = item;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_community_card_content:
            case R.id.community_card_layout:
            case R.id.btn_comments_layout:
                // The card body, the card layout and the comment button share this branch. A tap
                // flagged as repeated is dropped; otherwise the comment screen opens with the
                // card's id, its style and a null last argument.
                if(SystemUtil.isRepeatedClick()){
                    return;
                }
                CommunityCommentActivity.startWithSource(cardItem.getContext(), cardItem.card.getId(), cardItem.cardStyle, null);
                break;
            case R.id.community_card_item_more:
                // The overflow menu needs login: when requireLogin returns true nothing is shown,
                // and otherwise the popup is anchored to the more button.
                if (LoginHelper.requireLogin(cardItem.getContext())){
                    return;
                }
                cardItem.showPopup(cardItem.moreButton);
                break;
            case R.id.focus_btn:
                // Type 0 follows and needs login; types 1 and 2 unfollow without a
                // login check; 99 only shows a toast; any other value does nothing.
                if (cardItem.card.focusType == 0) {
                    if (LoginHelper.requireLogin(cardItem.getContext())){
                        return;
                    }
                    cardItem.requestFollow();
                } else if (cardItem.card.focusType == 1 || cardItem.card.focusType == 2) {
                    cardItem.requestUnfollow();
                } else if (cardItem.card.focusType == 99) {
                    ToastUtil.showToast("无法关注");
                }
                break;
            case R.id.btn_share_layout:
                if(SystemUtil.isRepeatedClick()){
                    return;
                }
                Log.i("caca","你点击了分享按钮");
                CardListItem_1_Ordinary.shareCard(cardItem.card);
                break;
            case R.id.btn_like_layout:
                if(SystemUtil.isRepeatedClick()){
                    return;
                }

                // The repeated-click check runs before the login check, so a fast second tap never
                // reaches requireLogin.
                if (LoginHelper.requireLogin(cardItem.getContext())){
                    return;
                }
                cardItem.toggleLike();
                break;
            case R.id.community_card_item_head_text:
            case R.id.community_card_item_head_portrait:
            case R.id.community_card_item_user_name:
                if(SystemUtil.isRepeatedClick()){
                    return;
                }

                // A subjectType of 1 opens the publisher's page, with the uid turned into text by
                // the empty-string concatenation. A value of 2 or 3 opens the card's community,
                // and any other value makes the tap do nothing.
                if (cardItem.card.subjectType == 1) {
                    PiMainActivity.launch(cardItem.context, (short) 57, 1, "" + cardItem.card.getPubUid());
                } else if (cardItem.card.subjectType == 2 || cardItem.card.subjectType == 3) {
                    // The details-into-community event is posted before the community screen
                    // starts, and only for cardType 4 with a cardSource other than 23.
                    if (cardItem.cardType == 4 && cardItem.cardSource != 23) {
                        de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                    }
                    CommunityActivity.startCommunity(cardItem.getContext(), cardItem.card.getCommunityId());
                }
                break;
            case R.id.community_card_item_address:
                // The address opens the community whatever the subjectType is, with no
                // repeated-click or login guard.
                if (cardItem.cardType == 4 && cardItem.cardSource != 23) {
                    de.greenrobot.event.EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                }
                CommunityActivity.startCommunity(cardItem.getContext(), cardItem.card.getCommunityId());
                break;
            case R.id.item_community_card_share_layout:
                if (LoginHelper.requireLogin(cardItem.getContext())){
                    return;
                }
                // requireLogin runs even for a card with no goods link. With no shop data or no
                // detail URL the tap ends without opening anything.
                if (cardItem.card.getShopData() != null && cardItem.card.getShopData().getGoodsDetailUrl() != null){
                    ServiceWebActivity.launch(cardItem.context,cardItem.card.getShopData().getGoodsDetailUrl());
                }
                break;

        }
    }
}
