/*
 * Handles the reply to an unfollow request from a video detail card. A status of 200 sets the
 * card's focusType to 0 and redraws the follow button from it; any other status or an error only
 * shows a failure toast.
 */
package com.obdavex.app.supercommunity.adpater.item;

import com.obdavex.app.supercommunity.model.entity.me.FocusRecieveBean;
import com.obdavex.app.supercommunity.network.Callback2;
import com.obdavex.app.supercommunity.widget.ToastUtil;

class CancelFocusCallback2 extends Callback2<FocusRecieveBean> {
  final CardListItem_9_Video_Detail detail;

  CancelFocusCallback2(CardListItem_9_Video_Detail videoDetail) {
    this.detail = videoDetail;
  }

  @Override
  public void onSuccess(FocusRecieveBean response) {
    if (response.getStatus() == 200) {
      ToastUtil.showToast("取消成功");
      // The stored state is written first because updateFocusButton is passed the value read back
      // from cardWrapper.
      detail.cardWrapper.focusType = 0;
      detail.updateFocusButton(detail.cardWrapper.focusType);
    } else {
      ToastUtil.showToast("取消失败");
    }
  }

  @Override
  public void onError(String msg, String code) {
    ToastUtil.showToast("取消失败");
  }
}
