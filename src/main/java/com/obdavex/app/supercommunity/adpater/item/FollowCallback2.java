/*
 * Handles the reply to a follow request from a video detail card. A status of 200 sets focusType
 * to 1 and redraws the follow button from that value; any other status or an error only shows a
 * failure toast and leaves focusType as it was.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class FollowCallback2 extends Callback2<FocusRecieveBean> {
  final CardListItem_9_Video_Detail detail;

  FollowCallback2(CardListItem_9_Video_Detail videoDetail) {
    this.detail = videoDetail;
  }

  @Override
  public void onSuccess(FocusRecieveBean response) {
    if (response.getStatus() == 200) {
      ToastUtil.showToast("关注成功");
      detail.cardWrapper.focusType = 1;
      detail.updateFocusButton(detail.cardWrapper.focusType);
    } else {
      ToastUtil.showToast("关注失败");
    }
  }

  @Override
  public void onError(String msg, String code) {
    ToastUtil.showToast("关注失败");

  }
}
