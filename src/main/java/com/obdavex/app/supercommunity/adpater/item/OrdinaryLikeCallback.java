/*
 * Applies a successful like to a card row. The cached likeCount goes up by one and is shown on the
 * like button, then copied with a liked flag into the card when there is one. For parameter types
 * 2, 5 and 6 the card is also handed to CommunityState. On failure the row goes back to not liked:
 * userLiked becomes false and the gray icon is restored.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.util.UiHelper;

class OrdinaryLikeCallback extends Callback2<EntityWrapper> {

    final CardListItem_1_Ordinary ordinary;

    OrdinaryLikeCallback(CardListItem_1_Ordinary ordinary) {
        this.ordinary = ordinary;
    }
    @Override
    public void onSuccess(EntityWrapper entityWrapper) {
        // card may be null here, so its id is only read when it is present.
        Log.i("FFFF", "503 likeCount:" + ordinary.likeCount + " CommunityCard:" + (ordinary.card != null ? ordinary.card.getId() : null));
        // Example: a count of 4 becomes 5 and is written to both the button text and the card, so
        // the two agree.
        ordinary.likeCount = ordinary.likeCount + 1;
        UiHelper.setTextOrEmpty(ordinary.likeButton, String.valueOf(ordinary.likeCount));
        if (ordinary.card != null) {
            ordinary.card.setLikeCount(ordinary.likeCount);
            ordinary.card.setUserLike(1);
        }
        if (ordinary.parameter.getType() == 2
                || ordinary.parameter.getType() == 5
                || ordinary.parameter.getType() == 6) {
            //设置详情的点赞状态
            CommunityState.getInstance().addObject(ordinary.card);

        }
        // userLiked is set only after the count, button and card have been updated.
        ordinary.userLiked = true;
    }

    @Override
    public void onError(String errorNo, String errorMsg) {
        ordinary.userLiked = false;
        UiHelper.setDrawableLeft(ordinary.likeButton, R.drawable.ic_like_gray_small);
    }
}
