/*
 * Handles the response to a like request for a CardListItem_6_Renting. Success adds one to
 * likeCount, shows it on likeButton, copies the count and userLike = 1 into the wrapper, registers
 * the wrapper with CommunityState for some card types and sets isLiked; an error only clears
 * isLiked and switches the button to the gray icon.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.util.Log;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.model.entity.basis.EntityWrapper;
import com.obdavex.app.supercommunity.mvp.data.data.CommunityState;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.util.UiHelper;

class LikeCallback extends Callback2<EntityWrapper> {

  final CardListItem_6_Renting renting;

  LikeCallback(CardListItem_6_Renting renting) {
    this.renting = renting;
  }

  @Override
  public void onSuccess(EntityWrapper wrapper) {
    Log.i("FFFF", "503 likeCount:" + renting.likeCount + " CommunityCard:" + renting.wrapper.getId());

    renting.likeCount += 1;
    UiHelper.setTextOrEmpty(renting.likeButton, String.valueOf(renting.likeCount));
    if (null != renting.wrapper) {
      renting.wrapper.setLikeCount(renting.likeCount);
      renting.wrapper.setUserLike(1);
    }

    // Only card types 2, 5 and 6 register the wrapper in CommunityState; every other type updates
    // just the item.
    if (renting.cardParameter.getType() == 2 || renting.cardParameter.getType() == 5 || renting.cardParameter.getType() == 6) {
      CommunityState.getInstance().addObject(renting.wrapper);
    }


    renting.isLiked = true;

  }

  @Override
  public void onError(String msg, String detail) {
    renting.isLiked = false;
    UiHelper.setDrawableLeft(renting.likeButton, R.drawable.ic_like_gray_small);
  }
}
