/*
 * Dispatches clicks from views inside a resale card by view id. Only the address view does work:
 * it opens CommunityActivity for the card's community id. Other listed ids only write a log line,
 * and unknown ids are ignored. The owner's cardType, cardSource and card are read at tap time.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;
import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.client.CommunityActivity;
import com.obdavex.app.supercommunity.model.entity.EventBusObject;

import de.greenrobot.event.EventBus;

class CardClickListener implements View.OnClickListener {
    final CardListItem_5_Resale owner;

    CardClickListener(CardListItem_5_Resale owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.community_card_item_address:
                // The event is posted before startCommunity, so subscribers receive it before the
                // screen is requested. A type 4 card from source 23 opens the community without
                // posting.
                if (owner.cardType == 4 && owner.cardSource != 23) {
                    EventBus.getDefault().post(new EventBusObject("EVENT_STATE_DETAILS_INTO_COMMUNITY_CHANGE"));
                }
                CommunityActivity.startCommunity(owner.getContext(), owner.card.getCommunityId());
                break;
            case R.id.item_community_card_layout:
            case R.id.btn_comments_layout:
            case R.id.community_card_item_layout:
                Log.i("caca", "活动页 393");
                break;
            case R.id.item_community_card_button_layout:
                Log.i("caca","403 立马参加");
                break;
            default:
                break;
        }

    }
}
