/*
 * Handles the reply to an unlike request from a video circle card item, lowering the count on
 * success. On failure it restores the coloured like icon and the liked flag.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.UiHelper;

class VideoUnlikeCallback extends Callback2<EntityWrapper> {

    final CardListItem_8_Video_Circle card;

    VideoUnlikeCallback(CardListItem_8_Video_Circle card) {
        this.card = card;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        Log.i("FFFF", "535 likeCount:" + card.likeCount+" CommunityCard:"+card.card.getId());
        // The count never goes below zero: 3 becomes 2, while 0 or a negative value is set to 0.
        if (card.likeCount > 0) {
            card.likeCount--;
        } else {
            card.likeCount = 0;
        }
        UiHelper.setTextOrEmpty(card.likeButton, String.valueOf(card.likeCount));
        if (card.card != null) {
            card.card.setLikeCount(card.likeCount);
            card.card.setUserLike(0);
        }
        // As with liking, only parameter types 2, 5 and 6 push the updated card into
        // CommunityState.
        if(card.cardParameter.getType() == 2
                || card.cardParameter.getType() == 5
                || card.cardParameter.getType() == 6){
            CommunityState.getInstance().addObject(card.card);
        }
        card.liked = false;
    }

    @Override
    public void onError(String status, String message) {
        // Failure sets liked back to true, so the item again treats the card as liked.
        card.liked = true;
        UiHelper.setDrawableLeft(card.likeButton, R.drawable.ic_like_colour_small);
    }
}
