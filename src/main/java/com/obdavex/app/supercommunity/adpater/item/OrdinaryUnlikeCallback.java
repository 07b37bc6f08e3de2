/*
 * Mirrors the like callback for removing a like. On success the cached likeCount goes down, is
 * shown on the button, and is copied with a not-liked flag into the card when there is one. For
 * parameter types 2, 5 and 6 the card is handed to CommunityState. On failure the row returns to
 * liked, with the coloured icon.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.UiHelper;

class OrdinaryUnlikeCallback extends Callback2<EntityWrapper> {

    final CardListItem_1_Ordinary ordinary;

    OrdinaryUnlikeCallback(CardListItem_1_Ordinary ordinary) {
        this.ordinary = ordinary;
    }

    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        Log.i("FFFF", "535 likeCount:" + ordinary.likeCount + " CommunityCard:" + (ordinary.card != null ? ordinary.card.getId() : null));
        // The count never goes below zero: 3 becomes 2, while 0 or a negative value is set to 0.
        if (ordinary.likeCount > 0) {
            ordinary.likeCount = ordinary.likeCount - 1;
        } else {
            ordinary.likeCount = 0;
        }
        UiHelper.setTextOrEmpty(ordinary.likeButton, String.valueOf(ordinary.likeCount));
        if (ordinary.card != null) {
            ordinary.card.setLikeCount(ordinary.likeCount);
            ordinary.card.setUserLike(0);
        }
        if (ordinary.parameter.getType() == 2
                || ordinary.parameter.getType() == 5
                || ordinary.parameter.getType() == 6) {
            //设置详情的点赞状态
            CommunityState.getInstance().addObject(ordinary.card);
        }
        ordinary.userLiked = false;
    }

    @Override
    public void onError(String errorNo, String errorMsg) {
        // An error puts the row back in the liked state: userLiked becomes true and the coloured
        // icon is shown.
        ordinary.userLiked = true;
        UiHelper.setDrawableLeft(ordinary.likeButton, R.drawable.ic_like_colour_small);
    }
}
