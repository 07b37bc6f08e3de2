/*
 * Applies the result of a like request to a merchant card. On success it raises the card's own
 * likeCount by one, shows it on the like button, copies the count and a userLike of 1 onto the
 * entity, and for card types 2, 5 and 6 hands the entity to CommunityState. On error it clears
 * liked and puts the gray like icon back.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.UiHelper;

class LikeCallback2 extends Callback2<EntityWrapper> {
  final CardListItem_2_Merchant merchant;

  LikeCallback2(CardListItem_2_Merchant merchant) {
    this.merchant = merchant;
  }

  @Override
  public void onSuccess(EntityWrapper resp) {
    Log.i("FFFF", "503 likeCount:"+merchant.likeCount +" CommunityCard:" + (merchant.entity != null ? merchant.entity.getId() : null));
    // The count comes from the card's field, not from the response: a card showing 4 shows 5 after
    // this line.
    merchant.likeCount ++;
    UiHelper.setTextOrEmpty(merchant.likeButton, String.valueOf(merchant.likeCount));
    // With no entity, only the button text, the shared state call and the liked flag are affected.
    if (merchant.entity != null) {
      merchant.entity.setLikeCount( merchant.likeCount);
      merchant.entity.setUserLike(1);
    }

    if (merchant.cardParameter.getType() == 2 || merchant.cardParameter.getType() == 5 ||
        merchant.cardParameter.getType() == 6) {
      CommunityState.getInstance().addObject(merchant.entity);
    }

    merchant.liked = true;
  }

  @Override
  public void onError(String msg, String code) {
    merchant.liked = false;
    // The count and its text are not touched on error, since they change only on success.
    UiHelper.setDrawableLeft(merchant.likeButton, R.drawable.ic_like_gray_small);
  }
}
