/*
 * When run, pops the top fragment of the listener's context, cast to CommonFragmentActivity;
 * ServiceItemClickListener2 posts it only after checking that type.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.client.CommonFragmentActivity;

class ActivityRefreshRunnable implements Runnable {

  final ServiceItemClickListener2 owner;

  ActivityRefreshRunnable(ServiceItemClickListener2 owner) {
    this.owner = owner;
  }

  @Override
  public void run() {
    ((CommonFragmentActivity) owner.context).popFragment();
  }
}
