/*
 * Applies one load-more page of life items. On success with a body it records whether further
 * pages may be loaded, appends the items, redraws the adapter and ends the spinner. On error it
 * only ends the spinner with an error.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.life.LifeLoveEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class LifeLoveCallback extends Callback2<LifeLoveEntityWrapper> {

  final CommunityLifeFragment fragment;

  final PullRecyclerLayout layout;

  LifeLoveCallback(CommunityLifeFragment fragment, PullRecyclerLayout layout) {
    this.fragment = fragment;
    this.layout = layout;
  }

  @Override
  public void onSuccess(LifeLoveEntityWrapper data) {
    if (data != null && data.getData() != null) {
      // a full page means more items may follow
      fragment.loadEnabled = data.getData().size() >= 10;
      fragment.appendLoveItems(data.getData());
      fragment.adapter.notifyDataSetChanged();
    }
    // A missing body leaves loadEnabled unchanged; the spinner is closed either way.
    if (layout != null) {
      layout.loadMoreSuccess();
    }
  }

  @Override
  public void onError(String code, String msg) {
    if (layout != null) {
      layout.loadMoreError();
    }
  }
}
