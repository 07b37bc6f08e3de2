/*
 * Responds only to the details tab button of a PI like card, opening CommunityCommentActivity for
 * its entityId with source 1 and a null last argument; repeated clicks are ignored.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.CommunityCommentActivity;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

class PiLikeClickListener implements View.OnClickListener {
  final Card_PI_Like like;
  PiLikeClickListener(Card_PI_Like like) {
    this.like = like;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.community_details_tab_button:
        // A true result drops the click, so one comment screen opens per tap.
        if (SystemUtil.isRepeatedClick()) {
          return;
        }
        CommunityCommentActivity.startWithSource(like.getContext(), like.entityId, (byte) 1, null);
        break;

      default:
        break;
    }
  }
}
