/*
 * Applies a full life-list reload to the fragment. Success fills the fragment's data, redraws the
 * adapter if one exists, hides the loading dialog and empty views, and shows the pull layout.
 * Failure hides the pull layout and shows the network state in the list container.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import android.view.View;

import com.d.lib.pulllayout.PullRecyclerLayout;
import com.obdavex.app.supercommunity.model.entity.life.CommunityLifeListEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;

class LifeListCallback extends Callback2<CommunityLifeListEntityWrapper> {

  final CommunityLifeFragment fragment;

  final PullRecyclerLayout layout;

  LifeListCallback(CommunityLifeFragment fragment, PullRecyclerLayout layout) {
    this.fragment = fragment;
    this.layout = layout;
  }

  @Override
  public void onSuccess(CommunityLifeListEntityWrapper data) {
    fragment.fillData(data);
    if (fragment.adapter != null) {
      fragment.adapter.notifyDataSetChanged();
    }
    fragment.hideLoadingDialog();
    fragment.pullLayout.setVisibility(View.VISIBLE);
    fragment.hideEmptyViewsOf(fragment.listContainer);
    // The layout may be null, and then no refresh-finished or refresh-error signal is sent.
    if (layout != null) {
      layout.refreshSuccess();
    }
  }

  @Override
  public void onError(String code, String msg) {
    fragment.hideLoadingDialog();
    fragment.pullLayout.setVisibility(View.INVISIBLE);
    fragment.showNetworkState(fragment.listContainer);
    if (layout != null) {
      layout.refreshError();
    }
  }
}
