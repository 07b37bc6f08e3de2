/*
 * Routes clicks inside a fans-or-focus row by view id: the follow and unfollow buttons check login
 * and then send the request through the item, and a tap on the row opens that user's
 * PiMainActivity.
 */
package com.obdavex.app.supercommunity.adpater.item;

import android.view.View;

import com.obdavex.app.supercommunity.Fragment.mePi.PiMainActivity;
import com.obdavex.app.supercommunity.R;
import com.obdavex.app.supercommunity.util.LoginHelper;

class FansItemClickListener implements View.OnClickListener {
  final View_FansOrFocusItem item;

  FansItemClickListener(View_FansOrFocusItem base) {
    this.item = base;
  }

  @Override
  public void onClick(View view) {
    int viewId = view.getId();

    switch (viewId) {
      case R.id.is_follow:
        // A true result from requireLogin ends the click, so the unfollow request is sent only for
        // a logged-in user.
        if (LoginHelper.requireLogin(item.getContext())) {
          return;
        }
        item.requestUnfollow();
        break;

      case R.id.no_follow:
        if (LoginHelper.requireLogin(item.getContext())) {
          return;
        }
        item.requestFollow();
        break;

      case R.id.fans_item:
        PiMainActivity
            .launch(item.context, (short) 57, 1,item.userId + "");
        break;

      default:
        break;
    }
  }
}
