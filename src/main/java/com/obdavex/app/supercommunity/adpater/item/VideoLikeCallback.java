/*
 * Handles the reply to a like request from a video circle card item, keeping the item's count,
 * button text and card data in step. On failure it clears the liked flag and restores the grey
 * icon.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.UiHelper;

class VideoLikeCallback extends Callback2<EntityWrapper> {

    final CardListItem_8_Video_Circle card;

    VideoLikeCallback(CardListItem_8_Video_Circle card) {
        this.card = card;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        Log.i("FFFF", "503 likeCount:" + card.likeCount+" CommunityCard:"+card.card.getId());
        // The count rises by one, so 7 becomes 8, and that new value is written to both the button
        // and the card data.
        card.likeCount++;
        UiHelper.setTextOrEmpty(card.likeButton, String.valueOf(card.likeCount));
        if (card.card != null) {
            card.card.setLikeCount(card.likeCount);
            card.card.setUserLike(1);
        }
        // Only cards whose parameter type is 2, 5 or 6 are added to the CommunityState instance.
        if(card.cardParameter.getType() == 2
                || card.cardParameter.getType() == 5
                || card.cardParameter.getType() == 6){
            CommunityState.getInstance().addObject(card.card);
        }
        card.liked = true;
    }

    @Override
    public void onError(String status, String message) {
        card.liked = false;
        UiHelper.setDrawableLeft(card.likeButton, R.drawable.ic_like_gray_small);
    }
}
