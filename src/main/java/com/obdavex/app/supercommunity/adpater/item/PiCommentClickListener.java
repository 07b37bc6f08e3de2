package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.CommunityCommentActivity;

import android.view.View;

import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.SystemUtil;

/**
 * Responds only to the details tab button of a PI comment card, opening CommunityCommentActivity
 * for the card's entityId with source 1 and a null last argument; repeated clicks are ignored.
 */
class PiCommentClickListener implements View.OnClickListener {
  final Card_PI_Comment comment;
  PiCommentClickListener(Card_PI_Comment comment) {
    this.comment = comment;
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();
    switch (id) {
      case R.id.community_details_tab_button:
        // A true result drops this click, so the comment screen is not started twice for a fast
        // double tap.
        if (SystemUtil.isRepeatedClick()) {
          return;
        }

        CommunityCommentActivity.startWithSource(comment.getContext(), comment.entityId, (byte) 1, null);
        break;

      default:
        break;
    }
  }
}
