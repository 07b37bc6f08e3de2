/*
 * Applies the result of an unlike request to a merchant card. On success it lowers the card's
 * likeCount without going below zero, shows it on the like button, copies it and a userLike of 0
 * onto the entity, and for card types 2, 5 and 6 hands the entity to CommunityState. On error it
 * sets liked back to true and restores the coloured icon.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.UiHelper;

class UnlikeCallback extends Callback2<EntityWrapper> {
  final CardListItem_2_Merchant merchant;

  UnlikeCallback(CardListItem_2_Merchant merchant) {
    this.merchant = merchant;
  }

  @Override
  public void onSuccess(EntityWrapper resp) {
    Log.i("FFFF", "535 likeCount:"+merchant.likeCount +" CommunityCard:" + (merchant.entity != null ? merchant.entity.getId() : null));
    // Keeps the count from going negative: 3 becomes 2, while 0 or any negative value becomes 0.
    if (merchant.likeCount > 0) {
      merchant.likeCount--;
    } else {
      merchant.likeCount = 0;
    }
    UiHelper.setTextOrEmpty(merchant.likeButton, String.valueOf(merchant.likeCount));
    // With no entity only the button text, the shared state call and the liked flag change.
    if (merchant.entity != null) {
      merchant.entity.setLikeCount(merchant.likeCount);
      merchant.entity.setUserLike(0);
    }

    if (merchant.cardParameter.getType() == 2 || merchant.cardParameter.getType() == 5 ||
        merchant.cardParameter.getType() == 6) {
      CommunityState.getInstance().addObject(merchant.entity);
    }

    merchant.liked = false;
  }

  @Override
  public void onError(String msg, String code) {
    merchant.liked = true;
    // The count and its text are left alone on error, since they change only on success.
    UiHelper.setDrawableLeft(merchant.likeButton, R.drawable.ic_like_colour_small);
  }
}
