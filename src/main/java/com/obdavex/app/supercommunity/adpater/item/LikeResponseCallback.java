/*
 * Response callback for a like request on a CardListItem_6_Renting card. On success it lowers the
 * card's like count by one without going below zero, writes the count to the like button and the
 * card's wrapper, and marks the card not liked. On error it puts the card back into the liked
 * state with the coloured like icon.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.UiHelper;

class LikeResponseCallback extends Callback2<EntityWrapper> {

        final CardListItem_6_Renting renting;

        LikeResponseCallback(CardListItem_6_Renting renting) {
            this.renting = renting;
        }

        @Override
        public void onSuccess(EntityWrapper wrapper) {
            Log.i("FFFF", "535 likeCount:" + renting.likeCount + " CommunityCard:" + renting.wrapper.getId());
            // For example, 3 becomes 2 and 0 stays 0.
            if (renting.likeCount > 0) {
                renting.likeCount = renting.likeCount - 1;
            } else {
                renting.likeCount = 0;
            }
            UiHelper.setTextOrEmpty(renting.likeButton, String.valueOf(renting.likeCount));
            // The wrapper is updated only when present, with the new count and a user-like value
            // of 0.
            if (renting.wrapper != null) {
                renting.wrapper.setLikeCount(renting.likeCount);
                renting.wrapper.setUserLike(0);
            }

            // For card types 2, 5 and 6, the updated wrapper is also handed to the shared
            // CommunityState singleton.
            if (renting.cardParameter.getType() == 2 ||  renting.cardParameter.getType() == 5  ||  renting.cardParameter.getType() == 6) {
                CommunityState.getInstance().addObject(renting.wrapper);
            }

            renting.isLiked = false;
        }

        @Override
        public void onError(String errno, String message) {
            // An error leaves the count as it was and restores only the liked flag and icon.
            renting.isLiked = true;
            UiHelper.setDrawableLeft(renting.likeButton, R.drawable.ic_like_colour_small);
        }
    }
