/*
 * Handles the community lookup for the life fragment. On success with a body it stores the id as a
 * string, shows the shortened community name and refreshes it. On error it toasts the message and
 * hides the list container's empty views. Both outcomes hide the loading dialog.
 */
package com.obdavex.app.supercommunity.Fragment.life;

import com.obdavex.app.supercommunity.model.entity.life.CityEntityWrapper;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CityCallback extends Callback2<CityEntityWrapper> {

  final CommunityLifeFragment fragment;

  CityCallback(CommunityLifeFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onSuccess(CityEntityWrapper data) {
    if (data != null && data.getData() != null) {
      fragment.communityId = String.valueOf(data.getData().getId());
      fragment.floorText.setText(fragment.shortenName(data.getData().getCommunityName()));
      fragment.refreshCommunityName();
    }
    fragment.hideLoadingDialog();
  }

  @Override
  public void onError(String code, String msg) {
    ToastUtil.showToast(msg);
    fragment.hideEmptyViewsOf(fragment.listContainer);
    fragment.hideLoadingDialog();
  }
}
